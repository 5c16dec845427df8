/*
 * Holds a response with a numeric code, a message and a nested PolicyInfoObjModel, exposed through
 * getters and setters.
 */
package ixtario.vnoas.vnoasdqr.entity;

public final class PolicyInfoModel {
    private int code;
    private String msg;
    private PolicyInfoObjModel obj;

    /**
     * Starts msg as empty text and obj as an empty object, so the getters return non-null values
     * until a setter passes null in.
     */
    public PolicyInfoModel() {
        msg = "";
        obj = new PolicyInfoObjModel();
    }

    public final int getCode() {
        return code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final String getMsg() {
        return msg;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final PolicyInfoObjModel getObj() {
        return obj;
    }

    public final void setObj(PolicyInfoObjModel obj) {
        this.obj = obj;
    }

    /**
     * Embeds obj's own toString, which shows only its pageUrl.
     */
    public String toString() {
        return "PolicyInfoModel(code=" + this.code + ", msg='" + this.msg + "', obj=" + this.obj + ")";
    }

}
