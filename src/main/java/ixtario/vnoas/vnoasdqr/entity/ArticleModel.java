/*
 * Supplies fixed, hard-coded lists of title and image pairs for display. Each of the four static
 * factories builds a new ArrayList of new items on every call, always through the two-argument
 * constructor, so every returned item has url null. The caller owns the returned list and can
 * change it without affecting later calls. Items are plain holders with public mutable fields and
 * no checks, and getItemType reports the same type for every one of them.
 */
package ixtario.vnoas.vnoasdqr.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable lets instances be written by Java serialization, which works because all three
 * fields are Strings and nothing else is stored.
 */
public class ArticleModel implements Serializable {

    /*
     * 含图片数据
     * */
    public String title;
    /**
     * Image location kept as a raw string; this class never checks or loads it, so any consumer
     * must handle an unreachable or malformed address itself.
     */
    public String img;
    /**
     * Only the three-argument constructor assigns this, so it stays null for every item made by
     * the getData factories.
     */
    public String url;

    /**
     * Leaves url null; every built-in list uses this form, so code reading url from those items
     * must treat null as the normal case.
     */
    public ArticleModel(String title, String img) {
        this.title = title;
        this.img = img;
    }

    /**
     * Full form that also sets url; the explicit super() only runs Object's constructor and
     * changes nothing compared with leaving it out.
     */
    public ArticleModel(String title, String img, String url) {
        super();
        this.title = title;
        this.img = img;
        this.url = url;
    }

    /**
     * Returns 8 items in insertion order, so index 0 is the first entry added. A new list and new
     * item objects are created on each call, so two calls never share instances and changes to one
     * result do not show in another.
     */
    public static List<ArticleModel> getData() {
        List<ArticleModel> mList = new ArrayList<>();
        // Each add passes the title first and the image address second, matching the constructor;
        // swapping them would still compile, since both are String, but would fill the wrong
        // fields.
        mList.add(new ArticleModel("《时间煮雨》", "https://img2.baidu.com/it/u=3622974104,55637083&fm=253&fmt=auto&app=138&f=JPEG?w=800&h=1131"));
        mList.add(new ArticleModel("《爸爸去哪儿》", "http://www.haoqupu.com/uploadfile/2013/1029/20131029045246900.gif"));
        mList.add(new ArticleModel("《你去了哪里》", "http://www.haoqupu.com/uploadfile/2016/0913/20160913012226101.png"));
        mList.add(new ArticleModel("《思念你却牵不到你的手》", "http://www.haoqupu.com/uploadfile/2016/0829/20160829015018104.png"));
        mList.add(new ArticleModel("《浮生赋》", "http://www.haoqupu.com/uploadfile/2016/0904/20160904123122977.png"));
        mList.add(new ArticleModel("《一片蔚蓝》", "http://www.haoqupu.com/uploadfile/2016/0822/20160822113318766.png"));
        mList.add(new ArticleModel("《初到草原》", "http://www.haoqupu.com/uploadfile/2016/0820/20160820113749577.png"));
        mList.add(new ArticleModel("《都是你》", "http://www.haoqupu.com/uploadfile/2016/0822/20160822113122577.png"));
        return mList;
    }

    /**
     * Second fixed set, 16 items; like getData it allocates fresh objects on each call, so
     * repeated calls cost allocations in proportion to the list size.
     */
    public static List<ArticleModel> getData1() {
        List<ArticleModel> mList = new ArrayList<>();
        mList.add(new ArticleModel("《童话》", "http://www.haoqupu.com/uploadfile/2012/0614/20120614013103474.jpg"));
        mList.add(new ArticleModel("《菊花台》", "http://www.haoqupu.com/uploadfile/2012/0614/20120614013555924.jpg"));
        mList.add(new ArticleModel("《青花瓷》", "http://www.haoqupu.com/uploadfile/2012/0614/20120614014902132.jpg"));
        mList.add(new ArticleModel("《天路》", "http://www.haoqupu.com/uploadfile/2012/0614/20120614025129969.jpg"));
        mList.add(new ArticleModel("《那些年》", "http://www.haoqupu.com/uploadfile/2012/0614/20120614030933447.jpg"));
        mList.add(new ArticleModel("《等一分钟》", "http://www.haoqupu.com/uploadfile/2012/0623/20120623032945962.jpg"));
        mList.add(new ArticleModel("《不可一世》", "http://www.haoqupu.com/uploadfile/2012/0627/20120627023018768.jpg"));
        mList.add(new ArticleModel("《千百度》", "http://www.haoqupu.com/uploadfile/2012/0630/20120630044844810.jpg"));
        mList.add(new ArticleModel("《问》", "http://www.haoqupu.com/uploadfile/2012/0702/20120702111612730.jpg"));
        mList.add(new ArticleModel("《画心》", "http://www.haoqupu.com/uploadfile/2012/0702/20120702034451788.jpg"));
        mList.add(new ArticleModel("《星月神话》", "http://www.haoqupu.com/uploadfile/2012/0705/20120705113556785.gif"));
        mList.add(new ArticleModel("《新贵妃醉酒》", "http://www.haoqupu.com/uploadfile/2012/0712/20120712061829432.jpg"));
        mList.add(new ArticleModel("《小苹果》", "http://www.haoqupu.com/uploadfile/2014/0616/20140616063123737.jpg"));
        mList.add(new ArticleModel("《我的歌声里》", "http://www.haoqupu.com/uploadfile/2012/0621/20120621020841860.jpg"));
        mList.add(new ArticleModel("《明明就》", "http://www.haoqupu.com/uploadfile/2012/1208/20121208032642983.jpg"));
        mList.add(new ArticleModel("《九儿》", "http://www.haoqupu.com/uploadfile/2014/1114/20141114013503427.jpg"));
        return mList;
    }

    /**
     * Third fixed set, 18 items; the image addresses end in jpg, gif and png, so a consumer must
     * not assume one file type.
     */
    public static List<ArticleModel> getData2() {
        List<ArticleModel> mList = new ArrayList<>();
        mList.add(new ArticleModel("《月亮代表我的心》", "http://www.haoqupu.com/uploadfile/2012/0614/20120614121051902.jpg"));
        mList.add(new ArticleModel("《茉莉花》", "http://www.haoqupu.com/uploadfile/2012/0614/20120614015703567.jpg"));
        mList.add(new ArticleModel("《女儿情》", "http://www.haoqupu.com/uploadfile/2012/0614/20120614020432755.jpg"));
        mList.add(new ArticleModel("《让我们荡起双桨》", "http://www.haoqupu.com/uploadfile/2012/0614/20120614022033751.jpg"));
        mList.add(new ArticleModel("《明天会更好》", "http://www.haoqupu.com/uploadfile/2012/0614/20120614023132620.jpg"));
        mList.add(new ArticleModel("《同一首歌》", "http://www.haoqupu.com/uploadfile/2012/0614/20120614032149680.jpg"));
        mList.add(new ArticleModel("《如梦令》", "http://www.haoqupu.com/uploadfile/2012/0621/20120621023459159.gif"));
        mList.add(new ArticleModel("《我的好兄弟》", "http://www.haoqupu.com/uploadfile/2012/0705/20120705042816283.jpg"));
        mList.add(new ArticleModel("《会呼吸的痛》", "http://www.haoqupu.com/uploadfile/2012/0630/20120630090455368.jpg"));
        mList.add(new ArticleModel("《我的快乐就是想你》", "http://www.haoqupu.com/uploadfile/2015/0826/20150826100625654.png"));
        mList.add(new ArticleModel("《一壶老酒》", "http://www.haoqupu.com/uploadfile/2013/0708/20130708053617856.jpg"));
        mList.add(new ArticleModel("《驼铃》", "http://www.haoqupu.com/uploadfile/2012/0821/20120821080817518.jpg"));
        mList.add(new ArticleModel("《当你老了》", "http://www.haoqupu.com/uploadfile/2016/0119/20160119013226875.png"));
        mList.add(new ArticleModel("《雨中飘荡的回忆》", "http://www.haoqupu.com/uploadfile/2016/0326/20160326101434699.png"));
        mList.add(new ArticleModel("《心中的遗憾》", "http://www.haoqupu.com/uploadfile/2016/0813/20160813114841728.png"));
        mList.add(new ArticleModel("《其实我还好》", "http://www.haoqupu.com/uploadfile/2016/0813/20160813114743337.png"));
        mList.add(new ArticleModel("《笑红尘》", "http://www.haoqupu.com/uploadfile/2016/0725/20160725100512151.png"));
        mList.add(new ArticleModel("《华胥梦》", "http://www.haoqupu.com/uploadfile/2012/0704/20120704092428301.jpg"));

        return mList;
    }

    /**
     * Fourth and largest set, 28 items; every title carries extra text after the closing
     * book-title mark, so code that parses titles cannot rely on that mark being last.
     */
    public static List<ArticleModel> getData3() {
        List<ArticleModel> mList = new ArrayList<>();
        // Two-argument form again, so these items also have url null and the image field holds the
        // only address.
        mList.add(new ArticleModel("《值得》吉他谱", "http://www.haoqupu.com/uploadfile/2012/0907/20120907120705892.jpg"));
        mList.add(new ArticleModel("《爱要怎么说出口》吉他谱", "http://www.haoqupu.com/uploadfile/2012/0907/20120907115934351.jpg"));
        mList.add(new ArticleModel("《当你孤单你会想起谁》吉他谱", "http://www.haoqupu.com/uploadfile/2012/0907/20120907114803393.jpg"));
        mList.add(new ArticleModel("《下辈子如果我还记得你》吉他谱", "http://www.haoqupu.com/uploadfile/2012/0904/20120904100851707.jpg"));
        mList.add(new ArticleModel("《和平与爱》吉他谱", "http://www.haoqupu.com/uploadfile/2012/0901/20120901031123871.jpg"));
        mList.add(new ArticleModel("《It's my life》吉他谱", "http://www.haoqupu.com/uploadfile/2012/0901/20120901024845332.jpg"));
        mList.add(new ArticleModel("《穿越时空的思念》吉他谱", "http://www.haoqupu.com/uploadfile/2012/0901/20120901114834822.jpg"));
        mList.add(new ArticleModel("《恰似你的温柔》吉他谱", "http://www.haoqupu.com/uploadfile/2012/0901/20120901113439231.jpg"));
        mList.add(new ArticleModel("《谁伴我闯荡》吉他谱", "http://www.haoqupu.com/uploadfile/2012/0831/20120831090600731.jpg"));
        mList.add(new ArticleModel("《一千年以后》吉他谱", "http://www.haoqupu.com/uploadfile/2012/0831/20120831114220350.jpg"));
        mList.add(new ArticleModel("《一生所爱》吉他谱第1张", "http://www.haoqupu.com/uploadfile/2012/0830/20120830093731928.jpg"));
        mList.add(new ArticleModel("《My love》吉他谱", "http://www.haoqupu.com/uploadfile/2012/0830/20120830090428854.jpg"));
        mList.add(new ArticleModel("《没有情人的情人节》吉他谱", "http://www.haoqupu.com/uploadfile/2012/0823/20120823105007841.jpg"));
        mList.add(new ArticleModel("《越长大越孤单》吉他谱", "http://www.haoqupu.com/uploadfile/2012/0822/20120822122556482.jpg"));
        mList.add(new ArticleModel("《第一次爱的人》吉他谱", "http://www.haoqupu.com/uploadfile/2012/0822/20120822120657728.jpg"));
        mList.add(new ArticleModel("《清明雨上》吉他谱", "http://www.haoqupu.com/uploadfile/2012/0821/20120821014605495.jpg"));
        mList.add(new ArticleModel("《Unchained melody》人鬼情未了插曲吉他谱第1张", "http://www.haoqupu.com/uploadfile/2012/0821/20120821120131414.jpg"));
        mList.add(new ArticleModel("《世界第一等》吉他谱", "http://www.haoqupu.com/uploadfile/2012/0820/20120820013740433.jpg"));
        mList.add(new ArticleModel("《在水一方》吉他谱", "http://www.haoqupu.com/uploadfile/2012/0820/20120820125948979.jpg"));
        mList.add(new ArticleModel("《断了的弦》吉他谱", "http://www.haoqupu.com/uploadfile/2012/0820/20120820113945555.jpg"));
        mList.add(new ArticleModel("《男儿当自强》吉他谱", "http://www.haoqupu.com/uploadfile/2012/0820/20120820111338585.jpg"));
        mList.add(new ArticleModel("《明天你是否依然爱我》吉他谱", "http://www.haoqupu.com/uploadfile/2012/0818/20120818044721824.jpg"));
        mList.add(new ArticleModel("《月亮惹得祸》吉他谱", "http://www.haoqupu.com/uploadfile/2012/0818/20120818041847832.jpg"));
        mList.add(new ArticleModel("《世界末日》吉他谱", "http://www.haoqupu.com/uploadfile/2012/0814/20120814112436353.jpg"));
        mList.add(new ArticleModel("《一生有你》吉他谱", "http://www.haoqupu.com/uploadfile/2012/0812/20120812092655570.jpg"));
        mList.add(new ArticleModel("《秋天不回来》吉他谱", "http://www.haoqupu.com/uploadfile/2012/0812/20120812082011628.jpg"));
        mList.add(new ArticleModel("《不要再来伤害我》吉他谱", "http://www.haoqupu.com/uploadfile/2012/0812/20120812081201442.jpg"));
        mList.add(new ArticleModel("《你到底爱谁》吉他谱", "http://www.haoqupu.com/uploadfile/2012/0812/20120812080405413.jpg"));
        return mList;
    }

    /**
     * Always 0, whatever the fields hold, so all articles share one type; DataModel instead
     * returns its pos field.
     */
    public int getItemType() {
        return 0;
    }

}
