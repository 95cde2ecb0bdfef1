package sf.object;

import java.rmi.Remote;

/**
 * The RMI interface of the bonus object (SF_Bonus).
 */
public interface SF_BonusInt extends Remote
{
}
