// Stand-in for the design view's common script: the renderer that would run it is a plain
// stand-in (see browser/WebBrowser.java), so this script defines nothing.
