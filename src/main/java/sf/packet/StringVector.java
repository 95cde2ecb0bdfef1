package sf.packet;

import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Typed wrapper over a raw Vector of String elements. Reads cast back to String.
 */
public class StringVector implements Serializable
{
    protected Vector Items;     // the member vector keeping all the elements

    /**
     * StringVector
     */
    public StringVector()
    {
        Items = new Vector();
    }


    /**
     * StringVector
     *
     * @param a_nSize int
     */
    public StringVector(int a_nSize)
    {
        Items = new Vector();

        for (int i = 0; i < a_nSize; i++)
        {
            // Fills a_nSize empty strings so overwrite can target any index below a_nSize.
            Items.add(new String());
        }
    }


    /**
     * StringVector
     *
     * @param rhs StringVector
     */
    public StringVector(StringVector rhs)
    {
        // The copy gets its own backing Vector in the same order. Adding or removing on either
        // list does not affect the other.
        Items = new Vector(rhs.Items);
    }


    /**
     * add
     *
     * @param a_Element String
     */
    public void add(String a_Element)
    {
        Items.add(a_Element);
    }


    /**
     * addElement
     *
     * @param a_Element String
     */
    public void addElement(String a_Element)
    {
        Items.addElement(a_Element);
    }


    /**
     * get
     *
     * @param a_nIndex int
     * @return String
     */
    public String get(int a_nIndex)
    {
        return (String) Items.get(a_nIndex);
    }


    /**
     * elementAt
     *
     * @param a_nIndex int
     * @return String
     */
    public String elementAt(int a_nIndex)
    {
        return (String) Items.elementAt(a_nIndex);
    }


    /**
     * remove
     *
     * @param a_nIndex int
     */
    public void remove(int a_nIndex)
    {
        Items.remove(a_nIndex);
    }


    /**
     * remove
     *
     * @param a_Entry String
     */
    public void remove(String a_Entry)
    {
        // Removes only the first entry equal to a_Entry. Nothing happens when there is no match.
        Items.remove(a_Entry);
    }


    /**
     * removeAllElements
     */
    public void removeAllElements()
    {
        Items.removeAllElements();
    }


    /**
     * overwrite
     *
     * @param a_nIndex int
     * @param a_Element String
     */
    public void overwrite(int a_nIndex,
                          String a_Element)
    {
        // Remove then insert at the same index keeps the order of the other elements. The index
        // must be below size().
        Items.remove(a_nIndex);
        Items.add(a_nIndex, a_Element);
    }


    /**
     * contains
     *
     * @param value String
     * @return boolean
     */
    public boolean contains(String value)
    {
        boolean bReturnValue = false;
        // Linear scan that stops at the first match. A null value always gives false; a null
        // element throws NullPointerException.
        for (int i = 0; i < this.size(); i++)
        {
            if (this.elementAt(i).equals(value))
            {
                bReturnValue = true;
                break;
            }
        }
        return bReturnValue;
    }


    /**
     * size
     *
     * @return int
     */
    public int size()
    {
        return Items.size();
    }


    /**
     * toVector
     *
     * @return Vector
     */
    public Vector toVector()
    {
        Vector vecReturnValue = new Vector();

        for (int i = 0; i < this.size(); i++)
        {
            vecReturnValue.addElement(this.elementAt(i));
        }
        return vecReturnValue;
    }


    /**
     * toString
     *
     * @return String
     */
    public String toString()
    {
        // Joins with commas and no trailing comma. For example, ["a", "b", "c"] gives "a,b,c", an
        // empty list gives "", and a null element prints as "null".
        String strReturnValue = new String();

        for (int i = 0; i < this.size(); i++)
        {
            strReturnValue += Items.elementAt(i);
            if (i != this.size() - 1)
            {
                strReturnValue += ",";
            }
        }
        return strReturnValue;
    }


    /**
     * parseArray
     *
     * @param a_Items String[]
     * @return StringVector
     */
    public static StringVector parseArray(String[] a_Items)
    {
        StringVector stvReturnValue;
        stvReturnValue = new StringVector();

        for (int i = 0; i < a_Items.length; i++)
        {
            stvReturnValue.addElement(a_Items[i]);
        }
        return stvReturnValue;
    }


    /**
     * parseVector
     *
     * @param a_vVector Vector
     * @return StringVector
     */
    public static StringVector parseVector(Vector a_vVector)
    {
        StringVector stvReturnValue;
        stvReturnValue = new StringVector();

        for (int i = 0; i < a_vVector.size(); i++)
        {
            // Stores each element's toString(), so any object type is accepted. A null element
            // throws NullPointerException.
            stvReturnValue.addElement(a_vVector.elementAt(i).toString());
        }
        return stvReturnValue;
    }


    /**
     * parseString
     *
     * @param a_strString String
     * @param a_strTokenString String
     * @return StringVector
     */
    public static StringVector parseString(String a_strString,
                                           String a_strTokenString)
    {
        // Every character of a_strTokenString acts as a delimiter, and empty tokens are skipped.
        // For example, parseString("a,,b", ",") gives [a, b].
        StringTokenizer hTokenizer = new StringTokenizer(a_strString, a_strTokenString);
        StringVector strReturnValue = new StringVector();

        // put tokens into string vector
        while (hTokenizer.hasMoreTokens())
        {
            strReturnValue.add(hTokenizer.nextToken());
        }

        return strReturnValue;
    }
}
