package com.dordero.android.client.net;

import java.io.File;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;
import org.xutils.http.app.DefaultParamsBuilder;

/**文章回复 参数类**/
@HttpRequest(
        host = "http://m.shop.example/community",
        path = "story/saveComment.html",
        builder = DefaultParamsBuilder.class)
public class ReplyStoryParams extends RequestParams {
    public int storyId;
    public int commentId;
    public String userCode;
    public String commentToCode;
    List<File> commentImgs;
    String inputval;
    /**
     * Sent to the app's server (URL_REPLY_STORY) rather than the annotation's host. Multipart
     * encoding is switched on for every instance, because the request can carry a list of files
     * alongside the text fields.
     */
    public ReplyStoryParams(){
        super(ApiConstants.URL_REPLY_STORY);
        setMultipart(true);
    }
}
