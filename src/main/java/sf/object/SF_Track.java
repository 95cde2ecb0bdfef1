/*
 * Builds the geometry of a bent two-leg track around the object's position and uses it to decide
 * each ship's control. The setters, or the reflective random selection, fix the width, leg
 * lengths, bend angle and target size. Finalize then derives the start and end points, creates the
 * end target, builds border point pairs for the start, bend and end, and last the four-corner
 * thrust area, which needs the bend pair. Update tests every ship in the world against that area,
 * allowing velocity change inside it and turning only while a shared flag is still set.
 */
package sf.object;

import java.rmi.RemoteException;
import java.util.Vector;

import sf.data.Vector2D;
import sf.engine.SimulationEngine;

@SuppressWarnings("unchecked")
public class SF_Track extends SF_Object implements SF_TrackInt {

    //coordinates
    protected Vector2D m_nStartPoint;
    protected Vector2D m_nEndPoint;
    /**
     * The same object as the entry Finalize adds to m_hShipTargets; stays null until Finalize
     * runs, or if creating the target throws.
     */
    protected SF_Target m_nEndTarget;
    protected int m_nTrackWidth;
    protected int m_nStartTrackLength;
    protected int m_nEndTrackLength;
    protected int m_nBendAngle;
    /**
     * Fraction of the track width used as the target diameter; Finalize halves the product to get
     * m_nTargetRadius.
     */
    protected double m_nTargetDiameterPercent;
    protected int m_nTargetRadius;
    protected boolean m_nSuccess;
    /**
     * After Finalize each border vector holds two points: index 0 on the apex side, index 1 on the
     * outside. Readers use only those two indexes.
     */
    protected Vector m_nStartTrackBorder;
    protected Vector m_nMiddleTrackBorder;
    protected Vector m_nEndTrackBorder;
    /**
     * Four corners in polygon order: bend apex, apex moved along the orientation, bend outside,
     * outside moved the opposite way.
     */
    protected Vector m_nThrustAreaPoints;
    /**
     * One flag shared by all ships. Init sets it true, and the only other write sets it false when
     * any ship is in the thrust area.
     */
    protected boolean m_nInTurningArea;
    /**
     * Targets in insertion order; the Remote list getters walk it in that order, so their results
     * line up by index.
     */
    protected Vector m_hShipTargets;
    /**
     * Read by clients through the Remote display methods; Init turns border display on and number
     * display off.
     */
    protected boolean m_nDisplayNumber;
    protected boolean m_nDisplayBorder;
    protected Vector m_nAllBendAngles;

    public SF_Track(SimulationEngine _hWorld) throws RemoteException {
        super(_hWorld);
        if (GetWorld().ShowDebug(1)) {
            System.out.println("SF Track complete");
        }

    }

    /**
     * Registers the three keys that the Add methods and RandomSelect look up in m_pAllSelections;
     * those methods rely on the keys being present.
     */
    protected void Init() {
        super.Init();
        m_nStartPoint = new Vector2D();
        m_nEndPoint = new Vector2D();
        m_nTrackWidth = 0;
        m_nStartTrackLength = 0;
        m_nEndTrackLength = 0;
        m_nBendAngle = 0;
        m_nTargetDiameterPercent = 0.0;
        m_nTargetRadius = 0;
        m_nSuccess = false;
        m_nInTurningArea = true;
        m_nDisplayBorder = true;
        m_nDisplayNumber = false;
        m_nStartTrackBorder = new Vector(2);
        m_nMiddleTrackBorder = new Vector(2);
        m_nEndTrackBorder = new Vector(2);
        m_nThrustAreaPoints = new Vector(4);
        m_nAllBendAngles = new Vector();


        m_hShipTargets = new Vector();

        AddToSelectionTable("SetBendAngle");
        AddToSelectionTable("SetStartTrackLength");
        AddToSelectionTable("SetEndTrackLength");

        System.out.println("SF_Track init complete.");
    }

    protected void ReInit() {
        super.ReInit();
    }

    /**
     * Must run after the setters and before Update or any border getter, because every derived
     * point is computed here. Each call appends to the border, thrust-area and target vectors, so
     * after a second call the first build still sits at the indexes readers use.
     */
    public boolean Finalize() {

        Vector2D p2;

        p2 = new Vector2D();
        // Radius is percent times width, halved and truncated: 0.5 and width 100 give 25.
        SetTargetRadius((int) ((double) GetTargetDiameterPercent() * (double) GetTrackWidth() / 2));

        //coordinate relative to world coordinates
        m_nStartPoint.X(GetPosition().X() + FSin(GetOrientation() + 180) * GetStartTrackLength());
        m_nStartPoint.Y(GetPosition().Y() + -1 * FCos(GetOrientation() + 180) * GetStartTrackLength());


        // Like the start point above, which lies StartTrackLength from the position along
        // orientation plus 180, the end point lies EndTrackLength along the bend angle alone. Both
        // take x from FSin and y from the negated FCos.
        m_nEndPoint.X(GetPosition().X() + FSin(GetBendAngle()) * GetEndTrackLength());
        m_nEndPoint.Y(GetPosition().Y() + -1 * FCos(GetBendAngle()) * GetEndTrackLength());



        // Usually the last point <-> the target to hit

        try {
            // A failure here, such as a RemoteException from the constructor, is printed and
            // skipped; the end target then stays unset while the borders are still built.
            SF_Target pEndTarget = new SF_Target(GetWorld());

            pEndTarget.SetPosition(m_nEndPoint.X(), m_nEndPoint.Y());

            // Fixed sizes, independent of the m_nTargetRadius computed above; the target gets ID
            // 0.
            pEndTarget.SetXRadius(21);
            pEndTarget.SetYRadius(21);
            pEndTarget.SetCollisionRadius(11);
            pEndTarget.SetTargetID(0);

            m_hShipTargets.addElement(pEndTarget);
            //usefull to access directly end target
            SetEndTarget(pEndTarget);

        } catch (Exception e) {
            e.printStackTrace();
        }



        // Order matters: the borders need the start and end points, and BuildThrustArea reads the
        // bend pair that BuildTrackBorders creates.
        BuildTrackBorders();

        BuildThrustArea();

        return true;
    }

    /**
     * The positions, IDs and radii getters loop over m_hShipTargets in the same order, so index i
     * names the same target in each result.
     */
    public Vector RemoteGetAllTargetPositions() throws RemoteException {
        Vector vReturn = new Vector();

        for (int i = 0; i < m_hShipTargets.size(); i++) {
            vReturn.addElement(((SF_Target) m_hShipTargets.elementAt(i)).GetPosition());
        }

        return vReturn;
    }

    public Vector RemoteGetAllTargetIDS() throws RemoteException {
        Vector vReturn = new Vector();
        for (int i = 0; i < m_hShipTargets.size(); i++) {
            int nID = ((SF_Target) m_hShipTargets.elementAt(i)).GetTargetID();
            vReturn.addElement(new Integer(nID));
        }
        return vReturn;
    }

    public Vector RemoteGetAllXRadii() throws RemoteException {
        Vector vReturn = new Vector();
        for (int i = 0; i < m_hShipTargets.size(); i++) {
            int nID = ((SF_Target) m_hShipTargets.elementAt(i)).GetXRadius();
            vReturn.addElement(new Integer(nID));
        }
        return vReturn;
    }

    public Vector RemoteGetAllYRadii() throws RemoteException {
        Vector vReturn = new Vector();
        for (int i = 0; i < m_hShipTargets.size(); i++) {
            int nID = ((SF_Target) m_hShipTargets.elementAt(i)).GetYRadius();
            vReturn.addElement(new Integer(nID));
        }
        return vReturn;
    }

    public boolean RemoteIsNumberDisplayed() throws RemoteException {
        return m_nDisplayNumber;
    }

    public boolean RemoteIsBorderDisplayed() throws RemoteException {
        return m_nDisplayBorder;
    }

    public int RemoteGetBendAngle() throws RemoteException {
        return m_nBendAngle;
    }

    public Vector RemoteGetThrustAreaPoints() throws RemoteException {
        return m_nThrustAreaPoints;
    }

    public int RemoteGetTrackWidth() throws RemoteException {
        return m_nTrackWidth;
    }

    public int RemoteGetStartTrackLength() throws RemoteException {
        return m_nStartTrackLength;
    }

    public int RemoteGetEndTrackLength() throws RemoteException {
        return m_nEndTrackLength;
    }

    private void SetStartPoint(double _nX, double _nY) {
        m_nStartPoint.X(_nX);
        m_nStartPoint.Y(_nY);
    }

    private void SetEndPoint(Vector2D _pEndPoint) {
        m_nEndPoint = _pEndPoint;
    }

    private void SetEndTarget(SF_Target _pEndTarget) {
        m_nEndTarget = _pEndTarget;
    }

    public void SetTrackWidth(int _nWidth) {
        m_nTrackWidth = _nWidth;
    }

    public void SetStartTrackLength(int _nLength) {
        m_nStartTrackLength = _nLength;
    }

    public void SetEndTrackLength(int _nLength) {
        m_nEndTrackLength = _nLength;
    }

    public void SetBendAngle(int _nAngle) {
        m_nBendAngle = _nAngle;
    }

    public void SetTargetDiameterPercent(double _nDiameterPercent) {
        m_nTargetDiameterPercent = _nDiameterPercent;
    }

    private void SetTargetRadius(int _nTargetRadius) {
        m_nTargetRadius = _nTargetRadius;
    }

    private void ShipInTurningArea(boolean _nActive) {
        m_nInTurningArea = _nActive;

    }

    /**
     * Fetches the Vector registered under this key and appends the option; the put stores the same
     * reference back. Duplicates are kept as separate choices.
     */
    public void AddBendAngle(int _nAngle) {

        Vector vSwitches = (Vector) m_pAllSelections.get("SetBendAngle");
        vSwitches.addElement(new Integer(_nAngle));

        m_pAllSelections.put("SetBendAngle", vSwitches);
    }

    public void AddStartTrackLength(int _nLength) {

        Vector vSwitches = (Vector) m_pAllSelections.get("SetStartTrackLength");
        vSwitches.addElement(new Integer(_nLength));

        m_pAllSelections.put("SetStartTrackLength", vSwitches);
    }

    public void AddEndTrackLength(int _nLength) {

        Vector vSwitches = (Vector) m_pAllSelections.get("SetEndTrackLength");
        vSwitches.addElement(new Integer(_nLength));

        m_pAllSelections.put("SetEndTrackLength", vSwitches);
    }

    private void BuildTrackBorders() {
        BuildStartPoints();
        BuildMiddlePoints();
        BuildEndPoints();
    }

    /**
     * Offsets the start point by half the width to each side, along orientation plus 90 for the
     * apex point and plus 270 for the outside point, so the pair spans the full width of the first
     * leg.
     */
    private void BuildStartPoints() {
        Vector2D pApex = new Vector2D();
        Vector2D pOutside = new Vector2D();
        pApex.X(GetStartPoint().X() + FSin(GetOrientation() + 90) * GetTrackWidth() / 2);
        pApex.Y(GetStartPoint().Y() + -1 * FCos(GetOrientation() + 90) * GetTrackWidth() / 2);
        if (GetWorld().ShowDebug(1)) {
            System.out.println("apex start: x=" + pApex.X() + " y= " + pApex.Y());
        }
        pOutside.X(GetStartPoint().X() + FSin(GetOrientation() + 270) * GetTrackWidth() / 2);
        pOutside.Y(GetStartPoint().Y() + -1 * FCos(GetOrientation() + 270) * GetTrackWidth() / 2);
        if (GetWorld().ShowDebug(1)) {
            System.out.println("outside start: x=" + pOutside.X() + " y= " + pOutside.Y());
        }
        m_nStartTrackBorder.addElement(pApex);
        m_nStartTrackBorder.addElement(pOutside);

    }

    /**
     * Places the bend's border pair on the bisector of the corner: both points sit width / (2 ×
     * FSin(connect / 2)) from the position, the apex along nEckAngle and the outside along
     * nEckAngle plus 180.
     */
    private void BuildMiddlePoints() {
        Vector2D pApex = new Vector2D();
        Vector2D pOutside = new Vector2D();
        double vlength = 0.0;
        // Integer arithmetic: connect / 2 truncates, so an odd connect angle of 91 uses 45. With
        // orientation 0 and bend 90, the connect angle is 90 and nEckAngle is 90 + 45 = 135.
        double nEckAngle = GetBendAngle() + GetConnectAngle() / 2;


        pApex.X(GetPosition().X() + FSin((int) nEckAngle) * ((double) GetTrackWidth() / (2 * FSin((int) GetConnectAngle() / 2))));
        pApex.Y(GetPosition().Y() + -1 * FCos((int) nEckAngle) * ((double) GetTrackWidth() / (2 * FSin((int) GetConnectAngle() / 2))));
        pOutside.X(GetPosition().X() + FSin((int) nEckAngle + 180) * ((double) GetTrackWidth() / (2 * FSin((int) GetConnectAngle() / 2))));
        pOutside.Y(GetPosition().Y() + -1 * FCos((int) nEckAngle + 180) * ((double) GetTrackWidth() / (2 * FSin((int) GetConnectAngle() / 2))));


        m_nMiddleTrackBorder.addElement(pApex);
        m_nMiddleTrackBorder.addElement(pOutside);

    }

    /**
     * Mirrors BuildStartPoints at the end point, using the bend angle as the direction of the
     * second leg.
     */
    private void BuildEndPoints() {
        Vector2D pApex = new Vector2D();
        Vector2D pOutside = new Vector2D();
        pApex.X(GetEndPoint().X() + FSin(GetBendAngle() + 90) * GetTrackWidth() / 2);
        pApex.Y(GetEndPoint().Y() + -1 * FCos(GetBendAngle() + 90) * GetTrackWidth() / 2);
        if (GetWorld().ShowDebug(1)) {
            System.out.println("apex end: x=" + pApex.X() + " y= " + pApex.Y());
        }
        pOutside.X(GetEndPoint().X() + FSin(GetBendAngle() + 270) * GetTrackWidth() / 2);
        pOutside.Y(GetEndPoint().Y() + -1 * FCos(GetBendAngle() + 270) * GetTrackWidth() / 2);
        if (GetWorld().ShowDebug(1)) {
            System.out.println("outside end: x=" + pOutside.X() + " y= " + pOutside.Y());
        }
        m_nEndTrackBorder.addElement(pApex);
        m_nEndTrackBorder.addElement(pOutside);
    }

    /**
     * Builds the area in which ships may thrust. b is the distance from the position to the bend's
     * apex point and vLength = b / FCos(connect / 2). Each bend point is then pushed vLength along
     * the orientation (apex) or its reverse (outside).
     */
    private void BuildThrustArea() {
        Vector2D apexsameline = new Vector2D();
        Vector2D outsidesameline = new Vector2D();
        double vLength = 0.0;
        double b = 0.0;
        double c = 0.0;
        Vector2D apexmiddle = (Vector2D) GetMiddleTrackBorder().elementAt(0);
        Vector2D outsidemiddle = (Vector2D) GetMiddleTrackBorder().elementAt(1);

        b = Math.sqrt(Math.pow(GetPosition().X() - apexmiddle.X(), 2) + Math.pow(GetPosition().Y() - apexmiddle.Y(), 2));


        // When position and apex share a y value, the quotient divides by zero and gives an
        // infinity or NaN. It is not positive when the apex's x is at least the position's x, and
        // only in that case is vLength negated.
        if (GetPosition().Y() - apexmiddle.Y() == 0 && !((((GetPosition().X()) - apexmiddle.X()) / (GetPosition().Y() - apexmiddle.Y()))>0)){

            vLength = -1 * b / FCos((int) GetConnectAngle() / 2);
        } else {
            vLength = (b / FCos((int) GetConnectAngle() / 2));
        }


        apexsameline.X(apexmiddle.X() + FSin(GetOrientation()) * vLength);
        apexsameline.Y(apexmiddle.Y() + -1 * FCos(GetOrientation()) * vLength);

        outsidesameline.X(outsidemiddle.X() + FSin(GetOrientation() + 180) * vLength);
        outsidesameline.Y(outsidemiddle.Y() + -1 * FCos(GetOrientation() + 180) * vLength);

        if (GetWorld().ShowDebug(1)) {
            System.out.println("apex middle x: " + apexmiddle.X() + " y: " + apexmiddle.Y());
            System.out.println("samelineasapex x: " + apexsameline.X() + " y: " + apexsameline.Y());
            System.out.println("outsidemiddle x: " + outsidemiddle.X() + " y: " + outsidemiddle.Y());
            System.out.println("samelineasoutside x: " + outsidesameline.X() + " y: " + outsidesameline.Y());
        }

        // GetThrustAreaBorders joins these as edges 0-1, 1-2, 2-3 and 3-0, so this order sets the
        // polygon's outline.
        m_nThrustAreaPoints.addElement(apexmiddle);
        m_nThrustAreaPoints.addElement(apexsameline);
        m_nThrustAreaPoints.addElement(outsidemiddle);
        m_nThrustAreaPoints.addElement(outsidesameline);

    }

    /**
     * Interior angle between the two legs: 180 minus the turn from orientation to bend.
     * Orientation 0 with bend 90 gives 90; bend 45 gives 135.
     */
    private int GetConnectAngle() {

        return (180 - (GetBendAngle() - GetOrientation()));
    }

    protected void SetFinishSuccess(boolean b) {
        m_nSuccess = b;
    }

    /**
     * Hands the options stored under _strChoices to CallMethod. An oversized _nBitNumber is only
     * logged, and selection still goes ahead. An empty list is logged and nothing is set, and any
     * exception is printed and swallowed.
     */
    public void RandomSelect(String _strChoices, int _nBitNumber) {
        try {
            if (GetWorld().ShowDebug(1)) {
                System.out.println("Making selection for " + _strChoices);
            }
            if (_nBitNumber > m_hWorld.GetMaxRandomChoiceFromCCM()) {
                if (GetWorld().ShowDebug(1)) {
                    System.out.println("ERROR: Bit selection in RandomSelect method call in TrialSpec larger than max. possible choice.");
                }
            }
            if (GetWorld().ShowDebug(1)) {
                System.out.println("Bit selection = " + _nBitNumber);
            }
            Vector vChoices = (Vector) m_pAllSelections.get(_strChoices);
            if (GetWorld().ShowDebug(1)) {
                System.out.println("Choices: " + vChoices);
            }
            if (vChoices.size() == 0) {
                if (GetWorld().ShowDebug(1)) {
                    System.out.println("ERROR:  Check if method exists in SF_Object code or make sure you've added selections properly.");
                }
            } else {
                CallMethod(_strChoices, _nBitNumber, vChoices);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles only SetBendAngle; the length keys and all other keys go to SF_Object's version.
     */
    protected void CallMethod(String _strChoices, int _nBitNumber, Vector _vChoices) {
        Class[] pParameter = null;
        Object[] pArguments = null;
        int nSelection = 0;
        // The index comes from the world's random choice r. With _nBitNumber up to 1 it is (r - 1)
        // mod size, so r = 5 with three angles picks index 1. Above 1 it is ((r - 1) / ((size - 1)
        // × bits)) mod size, so r = 7 with three angles and bits 2 gives 6 / 4 = 1, index 1.
        if (_strChoices.equals("SetBendAngle")) {
            if (_nBitNumber > 1) {
                nSelection = ((m_hWorld.GetRandomChoiceFromCCM() - 1) / ((_vChoices.size() - 1) * _nBitNumber)) % _vChoices.size();
            } else {
                nSelection = (m_hWorld.GetRandomChoiceFromCCM() - 1) % _vChoices.size();
            }
            if (GetWorld().ShowDebug(1)) {
                System.out.println("Select value = " + nSelection);
            }
            if (_strChoices.equals("SetBendAngle")) {
                Integer pInteger = ((Integer) _vChoices.elementAt(nSelection));
                pParameter = new Class[1];
                pArguments = new Object[1];
                pParameter[0] = int.class;
                pArguments[0] = pInteger;
            }
            try {
                // Reflection finds the public SetBendAngle(int), invoke unboxes the Integer
                // argument, and any failure is printed rather than thrown.
                getClass().getMethod(_strChoices, pParameter).invoke(this, pArguments);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            super.CallMethod(_strChoices, _nBitNumber, _vChoices);
        }
    }

    public void EnableNumberDisplay(boolean b) {
        m_nDisplayNumber = b;
    }

    public void EnableTargetBorder(boolean b) {
        m_nDisplayBorder = b;
    }

    public Vector2D GetStartPoint() {
        return m_nStartPoint;
    }

    public Vector2D GetEndPoint() {
        return m_nEndPoint;
    }

    public SF_Target GetEndTarget() {
        return m_nEndTarget;
    }

    public int GetTrackWidth() {
        return m_nTrackWidth;
    }

    public double GetTargetDiameterPercent() {
        return m_nTargetDiameterPercent;
    }

    public int GetTargetRadius() {
        return m_nTargetRadius;
    }

    public int GetStartTrackLength() {
        return m_nStartTrackLength;
    }

    public int GetEndTrackLength() {
        return m_nEndTrackLength;
    }

    public int GetBendAngle() {
        return m_nBendAngle;
    }

    private boolean IsInTurningArea() {
        return m_nInTurningArea;
    }

    public Vector GetThrustAreaPoints() {
        return m_nThrustAreaPoints;
    }

    public Vector GetStartTrackBorder() {
        return m_nStartTrackBorder;
    }

    public Vector GetMiddleTrackBorder() {
        return m_nMiddleTrackBorder;
    }

    public Vector GetEndTrackBorder() {
        return m_nEndTrackBorder;
    }

    /**
     * Returns four segments as consecutive point pairs: start to bend on the apex side, start to
     * bend on the outside, then bend to end on each side. Finalize must have run first, or
     * elementAt throws.
     */
    public Vector GetAllTrackBorders() {
        Vector nBorders = new Vector();

        nBorders.addElement(GetStartTrackBorder().elementAt(0));
        nBorders.addElement(GetMiddleTrackBorder().elementAt(0));
        nBorders.addElement(GetStartTrackBorder().elementAt(1));
        nBorders.addElement(GetMiddleTrackBorder().elementAt(1));
        nBorders.addElement(GetMiddleTrackBorder().elementAt(0));
        nBorders.addElement(GetEndTrackBorder().elementAt(0));
        nBorders.addElement(GetMiddleTrackBorder().elementAt(1));
        nBorders.addElement(GetEndTrackBorder().elementAt(1));

        return nBorders;

    }

//combines 4 corners to 4 times 2 point which form a straight line to use for intersection algorithm
    private Vector GetThrustAreaBorders() {

        Vector nBorders = new Vector();

        nBorders.addElement(GetThrustAreaPoints().elementAt(0));
        nBorders.addElement(GetThrustAreaPoints().elementAt(1));
        nBorders.addElement(GetThrustAreaPoints().elementAt(1));
        nBorders.addElement(GetThrustAreaPoints().elementAt(2));
        nBorders.addElement(GetThrustAreaPoints().elementAt(2));
        nBorders.addElement(GetThrustAreaPoints().elementAt(3));
        nBorders.addElement(GetThrustAreaPoints().elementAt(3));
        nBorders.addElement(GetThrustAreaPoints().elementAt(0));

        return nBorders;

    }

    public boolean GetFinishSuccess() {
        return m_nSuccess;
    }

    //overwrite from SF_Object
    public void Update(double _dTimeStep) {

        if (GetWorld() == null) {
            System.out.println("SF_Track::Update::No SimulationEngine");
        }

        if (!GetAlive())
            return;

        //get all ships in the world
        Vector vectorPtrs = GetWorld().GetGroupByType(SimulationEngine._TYPE_SHIP);

        // Checked per ship in this order. Inside the thrust area the ship may only change
        // velocity, and the shared turning flag drops to false for every ship. Otherwise it may
        // only turn while that flag is still true; if not, it can do neither.
        for (int i = 0; i < vectorPtrs.size(); i++) {
            SF_Ship hShip = (SF_Ship) vectorPtrs.elementAt(i);

            if (IsInThrustArea(hShip) == true) {
                hShip.EnableVelocityChange(true);
                hShip.EnableOrientationChange(false);
                ShipInTurningArea(false);
            } else if (IsInTurningArea() == true) {
                hShip.EnableVelocityChange(false);
                hShip.EnableOrientationChange(true);
            } else {
                hShip.EnableVelocityChange(false);
                hShip.EnableOrientationChange(false);
            }
        }
    }

    /**
     * Tests the ship against each of the four edge lines. The track position is projected onto the
     * line, and the directions from that foot point to the position and to the ship are compared.
     * The parameter is not clamped, so the foot may lie beyond the segment. Inside means on the
     * same side of every edge as the track position.
     */
    private boolean IsInThrustArea(SF_Ship _hShip) {

        Vector2D v1 = new Vector2D();
        Vector2D v2 = new Vector2D();
        Vector2D pPointOnLine1;
        Vector2D pPointOnLine2;
        double u1;

        // A fresh Vector on each call, so removing pairs from it leaves the stored corner points
        // untouched.
        Vector nTravelingBorder = GetThrustAreaBorders();

        //iterate over each edge; the ship must lie on the same side as the track position
        while (nTravelingBorder.size() > 0) {
            //get start and endpoint
            pPointOnLine1 = (Vector2D) nTravelingBorder.remove(0);
            pPointOnLine2 = (Vector2D) nTravelingBorder.remove(0);

            u1 = getParametricValue(pPointOnLine1, pPointOnLine2, GetPosition());
            pPointOnLine1 = getPointOnParametric(pPointOnLine1, pPointOnLine2, u1);

            v1.X(GetPosition().X() - pPointOnLine1.X());
            v1.Y(GetPosition().Y() - pPointOnLine1.Y());

            v2.X(_hShip.GetPosition().X() - pPointOnLine1.X());
            v2.Y(_hShip.GetPosition().Y() - pPointOnLine1.Y());

            // A zero-length vector makes the cosine NaN, which is not below 0, so an edge cannot
            // exclude a ship that sits exactly on the foot point.
            if (GetCosineBetweenVectors(v1, v2) < 0) {
                return false;
            }
        }

        return true;
    }

    /**
      gets parametric value t of point
     */
    public double getParametricValue(final Vector2D vFirstPoint, final Vector2D vSecondPoint, final Vector2D vPoint) {
        // Projection: t = ((P - A) · (B - A)) / |B - A|². For A (0,0), B (10,0) and P (4,3), t =
        // 40 / 100 = 0.4. Coincident A and B give 0 / 0, which is NaN.
        final double dX = vSecondPoint.X() - vFirstPoint.X();
        final double dY = vSecondPoint.Y() - vFirstPoint.Y();

        // Compute the parameterization of line1 (in the range [0, 1]; outside when <0 or >1)
        return ((vPoint.X() - vFirstPoint.X()) * dX + (vPoint.Y() - vFirstPoint.Y()) * dY) / (dX * dX + dY * dY);

    }

    /**
     * Returns A + t (B - A); with t 0.4 from the example above this is (4, 0), the foot of P on
     * the line.
     */
    public Vector2D getPointOnParametric(final Vector2D vFirstPoint, final Vector2D vSecondPoint, final double dValue) {
        final Vector2D vReturn = new Vector2D();

        //Point on line
        vReturn.X(vFirstPoint.X() + dValue * (vSecondPoint.X() - vFirstPoint.X()));
        vReturn.Y(vFirstPoint.Y() + dValue * (vSecondPoint.Y() - vFirstPoint.Y()));

        return vReturn;
    }

    //Get the cosine value of the angle between vectors

    private double GetCosineBetweenVectors(final Vector2D _Vector1, final Vector2D _Vector2) {
        // The lengths are never negative, so the result has the sign of the dot product;
        // IsInThrustArea uses only that sign.
        double dLengthVector1 = Math.sqrt(_Vector1.X() * _Vector1.X() + _Vector1.Y() * _Vector1.Y());
        double dLengthVector2 = Math.sqrt(_Vector2.X() * _Vector2.X() + _Vector2.Y() * _Vector2.Y());

        return _Vector1.DotProduct(_Vector2) / (dLengthVector1 * dLengthVector2);
    }
}
