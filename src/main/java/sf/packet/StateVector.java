package sf.packet;

import java.io.Serializable;
import java.util.Vector;

/**
 * Typed wrapper over a raw Vector that holds ObjectVector elements. Reads cast back to
 * ObjectVector.
 */
public class StateVector implements Serializable
{
    protected Vector Items;     // the member vector keeping all the elements

    /**
     * StateVector
     */
    public StateVector()
    {
        Items = new Vector();
    }


    /**
     * StateVector
     *
     * @param a_nSize int
     */
    public StateVector(int a_nSize)
    {
        Items = new Vector();

        // Each slot gets its own default ObjectVector, so size() equals a_nSize and overwrite can
        // target any index below it. Zero or a negative size gives an empty list.
        for (int i = 0; i < a_nSize; i++)
        {
            Items.add(new ObjectVector());
        }
    }


    /**
     * add
     *
     * @param a_Element ObjectVector
     */
    public void add(ObjectVector a_Element)
    {
        Items.add(a_Element);
    }


    /**
     * addElement
     *
     * @param a_Element ObjectVector
     */
    public void addElement(ObjectVector a_Element)
    {
        Items.addElement(a_Element);
    }


    /**
     * get
     *
     * @param a_nIndex int
     * @return ObjectVector
     */
    public ObjectVector get(int a_nIndex)
    {
        return (ObjectVector) Items.get(a_nIndex);
    }


    /**
     * elementAt
     *
     * @param a_nIndex int
     * @return ObjectVector
     */
    public ObjectVector elementAt(int a_nIndex)
    {
        return (ObjectVector) Items.elementAt(a_nIndex);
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
     * @param a_Element ObjectVector
     */
    public void overwrite(int a_nIndex,
                          ObjectVector a_Element)
    {
        // Remove then insert at the same index keeps the order of the other elements. The index
        // must be below size(), or remove throws before anything changes.
        Items.remove(a_nIndex);
        Items.add(a_nIndex, a_Element);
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
        // Returns a new Vector with the same element references. Adding or removing on it leaves
        // this list alone, but changes to an element show in both.
        Vector vecReturnValue = new Vector();

        for (int i = 0; i < this.size(); i++)
        {
            vecReturnValue.addElement(this.elementAt(i));
        }
        return vecReturnValue;
    }


    /**
     * parseArray
     *
     * @param a_Items ObjectVector[]
     * @return StateVector
     */
    public static StateVector parseArray(ObjectVector[] a_Items)
    {
        StateVector stvReturnValue;
        stvReturnValue = new StateVector();

        // Elements are appended in array order, and null entries are added as they are. A null
        // array throws NullPointerException.
        for (int i = 0; i < a_Items.length; i++)
        {
            stvReturnValue.addElement(a_Items[i]);
        }
        return stvReturnValue;
    }
}
