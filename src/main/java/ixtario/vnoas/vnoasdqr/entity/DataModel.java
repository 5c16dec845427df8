/*
 * Record stored through LitePal, whose base class supplies the database operations; its string
 * fields hold title, image and descriptive text.
 */
package ixtario.vnoas.vnoasdqr.entity;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class DataModel extends LitePalSupport implements Serializable {
    public long id;
    public int pos;

    public String title;
    public String img;
    public String locationName;
    public String des;
    public String content;
    public String directors;
    public String rating;
    public String actors;
    public String movieType;
    public String movieContentType;


    /**
     * Returns pos, so each record carries its own type, unlike ArticleModel's fixed 0.
     */
    public int getItemType() {
        return pos;
    }
}
