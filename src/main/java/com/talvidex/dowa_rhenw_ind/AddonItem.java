/*
 * Holds one addon's image address, download link and title as fixed values, plus a free flag. The
 * flag starts true only when vip is exactly the string "0", so a null vip stays locked, and
 * afterwards it can only be switched on.
 */
package com.talvidex.dowa_rhenw_ind;

/**
 * One entry of the addon list: its image address, download address, lock flag and name. VipIds
 * "0" means free; any other value is locked until makeFree.
 */
public class AddonItem {
    private final String image;
    private final String link;
    private final String name;
    private boolean free;

    public AddonItem(String image, String link, String vip, String name) {
        this.image = image;
        this.link = link;
        this.name = name;
        this.free = "0".equals(vip);
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return name;
    }

    public boolean isFree() {
        return free;
    }

    public void makeFree() {
        free = true;
    }
}
