// Stand-in for Aliyun player SDK's UrlSource: a media address with its title and cover.
package com.aliyun.player.source;

public class UrlSource {
    private String uri;
    private String title;
    private String coverPath;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * With no setter here this is always null; the SDK's UrlSource has setCoverPath.
     */
    public String getCoverPath() {
        return coverPath;
    }
}
