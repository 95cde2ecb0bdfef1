package sf.data;

import java.io.Serializable;

/**
 * <p>Description: Implemetation of 2D vector.</p>
 *
 */

public class Vector2D implements Serializable{
    protected double m_dX;
    protected double m_dY;

    /**
    * Constructor, sets vector parameters to zero.
    */
    public Vector2D(){
        this.m_dX = 0.0d;
        this.m_dY = 0.0d;
    }

    /**
    * Constructor, initializes vector parameters.
    *
    * @param   p_dX - x part of the vector.
    * @param   p_dY - y part of the vector.
    */
    public Vector2D(final double p_dX, final double p_dY){
        this.m_dX = p_dX;
        this.m_dY = p_dY;
    }

    /**
    * sets the vector values.
    *
    * @param   p_dX - x part of the vector.
    * @param   p_dY - y part of the vector.
    */
    public void SetVector(final double p_dX, final double p_dY) {
        this.m_dX = p_dX;
        this.m_dY = p_dY;
    }

    /**
    * sets the x value.
    *
    * @param   p_dX - x part of the vector.
    */
    public void X(final double p_dX) {
        this.m_dX = p_dX;
    }

    /**
    * sets the y value.
    *
    * @param   p_dY - y part of the vector.
    */
    public void Y(final double p_dY) {
        this.m_dY = p_dY;
    }

    /**
    * gets the x value.
    *
    * @return  x value.
    */
    public double X(){
        return this.m_dX;
    }

    /**
    * gets the y value.
    *
    * @return  y value.
    */
    public double Y(){
        return this.m_dY;
    }

    /**
    * normalizes the vector.
    */
    public void Normalize(){
        // A zero vector gives 0/0, leaving both components NaN.
        double dNorm = this.Norm();
        this.m_dX /= dNorm;
        this.m_dY /= dNorm;
    }

    /**
    * returns a normalized copy of the vector.
    */
    public Vector2D Normal(){
        // Leaves this vector unchanged. A zero vector yields a NaN copy.
        double dNorm = this.Norm();
        double dNewX = this.X() / dNorm;
        double dNewY = this.Y() / dNorm;
        Vector2D vec = new Vector2D(dNewX, dNewY);
        return vec;
    }

    /**
    * returns the vector norm.
    *
    * @return  vector norm.
    */
    public double Norm(){
        // For example, (3, 4) has norm 5.
        return Math.sqrt(Math.pow(this.X(), 2.0d) + Math.pow(this.Y(), 2.0d));
    }

    /**
    * returns the vector multiple by a scalar.
    */
    public Vector2D ScalarProduct(double p_dScalar){
        double dNewX = this.X()*p_dScalar;
        double dNewY = this.Y()*p_dScalar;
        Vector2D vecScalar = new Vector2D(dNewX, dNewY);
        return vecScalar;
    }

    /**
    * returns the dot product.
    */
    public double DotProduct(Vector2D p_vecScalar){
        return (this.X()*p_vecScalar.X() + this.Y()*p_vecScalar.Y());
    }

    /**
    * scales this vector by (this . a) / (this . this).
    */
    public Vector2D Projection(Vector2D a){
        double k = 0.0d;
        // Projects a onto this vector. For example, this (2, 0) and a (3, 4) give k = 6/4 = 1.5,
        // so the result is (3, 0). A zero this gives NaN.
        k = this.DotProduct(a) / this.DotProduct(this);
        return this.ScalarProduct(k);
    }

    /**
    * returns the vector pointing from p1 to p2.
    */
    public static Vector2D parseVector(Vector2D p1, Vector2D p2){
        // Computes p2 minus p1. For example, (1, 1) to (4, 5) gives (3, 4).
        double dNewX = p2.X()-p1.X();
        double dNewY = p2.Y()-p1.Y();
        Vector2D v = new Vector2D(dNewX, dNewY);
        return v;
    }

    public static Vector2D ScalarProduct(Vector2D a, double p_dScalar){
        double dNewX = a.X()*p_dScalar;
        double dNewY = a.Y()*p_dScalar;
        Vector2D vecScalar = new Vector2D(dNewX, dNewY);
        return vecScalar;
    }

    public static double DotProduct(Vector2D a, Vector2D b){
        return (a.X()*b.X() + a.Y()*b.Y());
    }

    /**
    * projects a onto b.
    */
    public static Vector2D Projection(Vector2D a, Vector2D b){
        double k = 0.0d;
        // Here the argument order is reversed from the instance method, because b is the axis. A
        // zero b gives NaN.
        k = DotProduct(a, b) / DotProduct(b, b);
        return ScalarProduct(b, k);
    }
}
