<?xml version="1.0" encoding="UTF-8"?>
<!-- Turns the merged API list source (root java-script-api) into an API library file. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="xml" indent="yes"/>
	<xsl:template match="/java-script-api">
		<APILibrary name="IMAPI">
			<xsl:copy-of select="IMSClass"/>
		</APILibrary>
	</xsl:template>
</xsl:stylesheet>
