/*
 * Orders Eclipse IExtension objects by the namespace each reports, with or without case, so that
 * getSortedExtension can put extensions into a fixed order before they are read.
 */
package jp.co.melmelor.fw.producer.imscript.html.tagvisiable;

import java.util.Comparator;

import org.eclipse.core.runtime.IExtension;

/**
 * Raw Comparator: both arguments are cast to IExtension, so any other type throws
 * ClassCastException.
 */
class ExtensionComparator implements Comparator
{
    /**
     * Chosen once in the constructor; true picks compareToIgnoreCase.
     */
    private boolean fIgnoreCase;
    
    public ExtensionComparator(boolean ignoreCase)
    {
        fIgnoreCase = ignoreCase;
    }
    
    public int compare(Object o1, Object o2)
    {
        IExtension es1 = (IExtension)o1;
        IExtension es2 = (IExtension)o2;
        
        String nameSpace1 = es1.getNamespace();
        String nameSpace2 = es2.getNamespace();
        
        // Ordering is String.compareTo (or compareToIgnoreCase) on the namespace, so a null
        // namespace throws NullPointerException.
        return fIgnoreCase ? nameSpace1.compareToIgnoreCase(nameSpace2) : nameSpace1.compareTo(nameSpace2);
    }
    
}
