package pvm;

/**
 * A line segment used by the drawing objects.  It is set in world units,
 * scaled to the screen, clipped to the arena and shifted to the arena's
 * origin before it is drawn.
 */
public class Line
{
  public double x1, y1, x2, y2;

  public Line()
  {
  }

  public void setLine(double x1, double y1, double x2, double y2)
  {
    this.x1 = x1;
    this.y1 = y1;
    this.x2 = x2;
    this.y2 = y2;
  }

  public void setLine(Line l)
  {
    setLine(l.x1, l.y1, l.x2, l.y2);
  }

  public void ScaleLine(double sx, double sy)
  {
    x1 *= sx;
    x2 *= sx;
    y1 *= sy;
    y2 *= sy;
  }

  public void ShiftLine(double dx, double dy)
  {
    x1 += dx;
    x2 += dx;
    y1 += dy;
    y2 += dy;
  }

  // Liang-Barsky clipping to the rectangle; a segment wholly outside
  // is collapsed onto the border so that it is still drawn harmlessly
  public void ClipLine(double xmin, double ymin, double xmax, double ymax)
  {
    double dx = x2 - x1, dy = y2 - y1;
    double t0 = 0.0, t1 = 1.0;
    double[] p = { -dx, dx, -dy, dy };
    double[] q = { x1 - xmin, xmax - x1, y1 - ymin, ymax - y1 };
    for (int i = 0; i < 4; i++)
    {
      if (p[i] == 0)
      {
        if (q[i] < 0)
        {
          t0 = 1.0;
          t1 = 0.0;
        }
      }
      else
      {
        double r = q[i] / p[i];
        if (p[i] < 0)
          t0 = Math.max(t0, r);
        else
          t1 = Math.min(t1, r);
      }
    }
    if (t0 > t1)
    {
      setLine(clamp(x1, xmin, xmax), clamp(y1, ymin, ymax), clamp(x1, xmin, xmax), clamp(y1, ymin, ymax));
      return;
    }
    double nx1 = x1 + t0 * dx, ny1 = y1 + t0 * dy;
    double nx2 = x1 + t1 * dx, ny2 = y1 + t1 * dy;
    setLine(nx1, ny1, nx2, ny2);
  }

  private static double clamp(double v, double min, double max)
  {
    return Math.max(min, Math.min(max, v));
  }

  public int Getx1()
  {
    return (int) x1;
  }

  public int Gety1()
  {
    return (int) y1;
  }

  public int Getx2()
  {
    return (int) x2;
  }

  public int Gety2()
  {
    return (int) y2;
  }
}
