/*
 * Public-field response shape whose code can be compared against the three constants declared
 * here; obj holds only privContent.
 */
package ixtario.vnoas.vnoasdqr.entity;

public class PolicyModel {
    public static final int USEREXISTCODE = 1;
    public static final int SUCCESSCODE = 200;
    public static final int ERRORCODE = 0;
    public String msg;
    public int code;
    public Obj obj;

    public static class Obj {
        public String privContent;
    }
}
