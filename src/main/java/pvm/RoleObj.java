/*
 * Holds one role's name, its remote handler and a list of input strings gathered for that role.
 * The no-argument constructor leaves all three null, so setRoleObjParams must run before
 * addRoleOpInput or resetRoleInputList, which would otherwise dereference a null list.
 */
package pvm;

import sf.handler.RoleHandlerInt;
import sf.packet.StringVector;

public class RoleObj {

    String roleName;
    RoleHandlerInt hRoleHandler;
    StringVector roleInput;

    public RoleObj(String role, RoleHandlerInt Handle) {
	roleName = role;
	hRoleHandler = Handle;
	roleInput = new StringVector();
    }

    public RoleObj() {
	roleName = null;
	hRoleHandler = null;
	roleInput = null;
    }

    /**
     * Each call installs a fresh empty input list, dropping any inputs gathered before.
     */
    protected void setRoleObjParams(String role, RoleHandlerInt Handle) {
	roleName = role;
	hRoleHandler = Handle;
	roleInput = new StringVector();	
    }

    protected String getRoleName() {
	return roleName;
    }

    protected RoleHandlerInt getRoleHandler() {
	return hRoleHandler;
    }

    protected StringVector getRoleInputList() {
	return roleInput;
    }

    protected void addRoleOpInput(String input) {
	roleInput.add(input);
    }

    protected void resetRoleInputList() {
	roleInput.removeAllElements();
    }

}
