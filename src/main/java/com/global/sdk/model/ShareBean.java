/*
 * A mutable holder that Gson fills from the share.get_info answer, whose keys must match these
 * field names. No serialVersionUID is declared, so changing the fields changes the computed one
 * used by Java serialization.
 */
package com.global.sdk.model;

import java.io.Serializable;

/** What a share shows: link, title, picture and message. */
public class ShareBean implements Serializable {
    private String link, title, photo_url, message;

    public String getLink() { return link; }
    public void setLink(String v) { link = v; }
    public String getTitle() { return title; }
    public void setTitle(String v) { title = v; }
    public String getPhoto_url() { return photo_url; }
    public void setPhoto_url(String v) { photo_url = v; }
    public String getMessage() { return message; }
    public void setMessage(String v) { message = v; }
}
