package cn.bmob.v3.datatype;

import java.io.Serializable;

/** Stand-in for the cloud back end's file reference: the URL of an uploaded file. */
public class BmobFile implements Serializable {
    private final String url;

    public BmobFile(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
