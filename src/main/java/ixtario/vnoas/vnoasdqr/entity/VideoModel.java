/*
 * Describes a video entry with public string fields and builds lists of them. A list comes either
 * from parsing a JSON array in an app asset with Gson or from a fixed two-item list whose fields
 * are empty.
 */
package ixtario.vnoas.vnoasdqr.entity;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class VideoModel {
    /*
     *模拟视频数据
     * */
    public String times;
    public String author;
    public String duration;
    public String title;
    public String img;
    public String url;
    public String postTime;
    public String type;

    public VideoModel(String title, String img, String times, String url) {
        super();
        this.title = title;
        this.img = img;
        this.times = times;
        this.url = url;
    }

    /**
     * The anonymous TypeToken subclass keeps the ArrayList<VideoModel> type past erasure so that
     * Gson builds VideoModel items; malformed JSON makes Gson throw the unchecked
     * JsonSyntaxException.
     */
    public static List<VideoModel> arrayJson(String json){
        Gson gson=new Gson();
        Type listType = new TypeToken<ArrayList<VideoModel>>(){}.getType();
        return gson.fromJson(json,listType);
    }

    /**
     * Reads the whole asset into one byte array sized by available(), decodes it as UTF-8 and
     * parses it; on IOException it prints the trace and returns the empty list created first.
     */
    public static List<VideoModel> getVideo(Context context, String fileName){
        List<VideoModel> list = new ArrayList<>();
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);
            String json = new String(b, Charset.forName("UTF-8"));
            inputStream.close();
            list = arrayJson(json);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }
    public static List<VideoModel> getVideos(){
        List<VideoModel> mList = new ArrayList<>();
        // Both items use empty strings for title, image, times and url, leaving the other four
        // fields null.
        mList.add(new VideoModel("","","",""));

        mList.add(new VideoModel("","","",""));
        return mList;
    }
}
