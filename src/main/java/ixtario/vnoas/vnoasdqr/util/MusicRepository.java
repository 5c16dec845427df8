/*
 * Joins ArticleModel's four lists into one list of DataModel items for the sheet-music grid. The
 * order is kept: getData, then getData1, getData2 and getData3.
 */
package ixtario.vnoas.vnoasdqr.util;

import java.util.ArrayList;
import java.util.List;

import ixtario.vnoas.vnoasdqr.entity.ArticleModel;
import ixtario.vnoas.vnoasdqr.entity.DataModel;

/**
 * The sheet music: ArticleModel's four lists as DataModel items whose content is the sheet's
 * picture address.
 */
public class MusicRepository {

    /**
     * Builds new lists on every call. An article that appears in more than one source list appears
     * more than once in the result.
     */
    public static List<DataModel> getMusicList() {
        List<ArticleModel> articles = new ArrayList<>();
        articles.addAll(ArticleModel.getData());
        articles.addAll(ArticleModel.getData1());
        articles.addAll(ArticleModel.getData2());
        articles.addAll(ArticleModel.getData3());
        List<DataModel> list = new ArrayList<>();
        for (ArticleModel article : articles) {
            DataModel model = new DataModel();
            model.title = article.title;
            model.img = article.img;
            // content repeats the picture address, so a reader of either field gets the same
            // value.
            model.content = article.img;
            list.add(model);
        }
        return list;
    }
}
