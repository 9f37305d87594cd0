/*
 * Describes one video entry: an id, a title, a video URL, and an image held in one of four forms
 * (remote URL, local file path, resource id or Uri). Each constructor sets one image form, and
 * getImage prefers the URL over the file path. Members marked @Exclude are left out by Firebase,
 * so only the remaining getters and setters map to stored fields. Equality and ordering both go by
 * id.
 */
package com.seltenex.alawaraaalward.Model;

import android.net.Uri;

import com.seltenex.alawaraaalward.Utils;
import com.google.firebase.database.Exclude;

import java.util.Comparator;

/**
 * As its own Comparator, an instance orders other items by the natural string order of their ids,
 * e.g. "a2" before "b1".
 */
public class VideosItems implements Comparator<VideosItems> {
    private String id;
    private String title;
    private String videoUrl;
    private String imageFilePath;
    private String imageUrl;
    private int imageResourcesId;
    private Uri imageUri;


    public VideosItems() {
    }


    public VideosItems(String id, String title, String videoUrl, Uri imageUri) {
        this.title = title;
        this.videoUrl = videoUrl;
        this.imageUri = imageUri;
        this.id = id;
    }

    public VideosItems(String id, String title, String videoUrl, int imageResourcesId) {
        this.title = title;
        this.videoUrl = videoUrl;
        this.imageResourcesId = imageResourcesId;
        this.id = id;
    }

    /**
     * isUrl sends the string to imageUrl when true and to imageFilePath otherwise; the other field
     * stays null.
     */
    public VideosItems(String id, String title, String videoUrl, String image, boolean isUrl) {
        this.title = title;
        this.videoUrl = videoUrl;

        if (isUrl)
            this.imageUrl = image;
        else
            this.imageFilePath = image;

        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getId() {
        return Utils.getStringWithoutNull(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    @Exclude
    public String getImageFilePath() {
        return Utils.getStringWithoutNull(imageFilePath);
    }

    @Exclude
    public void setImageFilePath(String imageFilePath) {
        this.imageFilePath = imageFilePath;
    }

    public String getImageUrl() {
        return Utils.getStringWithoutNull(imageUrl);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Exclude
    public int getImageResourcesId() {
        return imageResourcesId;
    }

    @Exclude
    public void setImageResourcesId(int imageResourcesId) {
        this.imageResourcesId = imageResourcesId;
    }

    /**
     * Returns imageUrl when it is non-empty, else imageFilePath; e.g. url "" and path
     * "/cache/a.jpg" gives "/cache/a.jpg". The resource id and the Uri are not considered.
     */
    @Exclude
    public String getImage() {
        if (!getImageUrl().isEmpty())
            return getImageUrl();

        return getImageFilePath();
    }

    @Exclude
    public Uri getImageUri() {
        return imageUri;
    }

    @Exclude
    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (obj == this)
            return true;

        if (!(obj instanceof VideosItems))
            return false;

        VideosItems dbObj = (VideosItems) obj;

        // An empty id on either side makes the result false, so an item without an id equals only
        // itself, through the identity check above.
        if (dbObj.getId().isEmpty() || getId().isEmpty())
            return false;

        return dbObj.getId().equals(getId());
    }

    @Override
    public int compare(VideosItems object1, VideosItems object2) {
        // A null on either side gives -1, whichever side it is on.
        if (object1 == null || object2 == null)
            return -1;

        return object1.getId().compareTo(object2.getId());
    }
}
