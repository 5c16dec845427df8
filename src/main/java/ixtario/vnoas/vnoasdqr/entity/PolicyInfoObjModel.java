/*
 * Carries the nested part of a policy response: a page address, a uid, content text, an int id and
 * channel details. The constructor fills every String with empty text, and the setters store
 * whatever they receive, null included, without checks.
 */
package ixtario.vnoas.vnoasdqr.entity;

public final class PolicyInfoObjModel {
    private String pageUrl;
    private String privUid;
    private String privContent;
    private int id;
    private String channelId;
    private String channelName;
    private String channelType;
    private String createDate;

    /**
     * Every String field starts as empty text, so a fresh object never returns null from a getter;
     * id keeps the int default 0.
     */
    public PolicyInfoObjModel() {
        pageUrl = "";
        privContent = "";
        privUid = "";
        channelId = "";
        channelName = "";
        channelType = "";
        createDate = "";
    }

    public final String getPageUrl() {
        return this.pageUrl;
    }

    /**
     * Stores the value as given; passing null undoes the non-null start the constructor set.
     */
    public final void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public final String getPrivUid() {
        return this.privUid;
    }

    public final void setPrivUid(String privUid) {
        this.privUid = privUid;
    }

    public final String getPrivContent() {
        return this.privContent;
    }

    public final void setPrivContent(String privContent) {
        this.privContent = privContent;
    }

    public final int getId() {
        return this.id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getChannelId() {
        return this.channelId;
    }

    public final void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public final String getChannelName() {
        return this.channelName;
    }

    public final void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public final String getChannelType() {
        return this.channelType;
    }

    public final void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public final String getCreateDate() {
        return this.createDate;
    }

    public final void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Prints only pageUrl; the other seven fields, privContent included, never appear in this
     * text, so logs of the object show nothing else.
     */
    public String toString() {
        return "PolicyInfoObjModel(" +
                "pageUrl='" + this.pageUrl + "')";
    }
}
