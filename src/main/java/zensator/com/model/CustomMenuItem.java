/*
 * Extends a menu item with a badge count and a custom-font flag. It also picks a display name and
 * icon name with fallbacks. One constructor copies the fields of an existing item, and the
 * type-based constructors set only the type plus the extra values they are given.
 */
package zensator.com.model;

import android.content.res.Resources;

public class CustomMenuItem extends MenuItem{

    /**
     * Stays 0 (and customFont false) when a constructor does not set it, as with the copy
     * constructor and CustomMenuItem(Type).
     */
    int badgeCount;
    boolean customFont;

    public CustomMenuItem(MenuItem model) {
        // Only the base fields are copied. Badge count and font flag start at their defaults and
        // must be set through the setters afterwards.
        super(model.getId(), model.getType(), model.getTitle(), model.getArticles_category_id(), model.getArticles_category_group_id(), model.getArticle_id(), model.getCustom_url(), model.is_highlighted());
    }


    public void setBadgeCount(int badgeCount){this.badgeCount=badgeCount;}
    public void setCustomFont(boolean customFont){this.customFont=customFont;}

    public int getBadgeCount() {
        return badgeCount;
    }

    public boolean isCustomFont() {
        return customFont;
    }



    public CustomMenuItem(Type type, int badgeCount) {
        super(type);
        this.badgeCount = badgeCount;
    }

    public CustomMenuItem(Type type, int badgeCount, boolean customFont) {
        super(type);
        this.badgeCount = badgeCount;
        this.customFont = customFont;
    }

    public CustomMenuItem(Type type) {
        super(type);
    }

    public CustomMenuItem(Type type, boolean customFont) {
        super(type);
        this.customFont = customFont;
    }

    /**
     * Tries the title first, then the type's name resolved through resources, then the empty
     * string, so the result is never null. For example, a null title with a type whose name
     * resolves gives that name.
     */
    public String getVisibleName(Resources resources){
        if(getTitle()!= null){
            return getTitle();
        } else if(getType() != null && getType().getName(resources) != null){
            return getType().getName(resources);
        } else return "";
    }

    /**
     * Falls back to "indicator_disclosure" when there is no type or the type has no icon name.
     */
    public String getVisibleIcon(){
        if(getType() != null && getType().getIconName() != null)
            return getType().getIconName();
        else return "indicator_disclosure";
    }
}
