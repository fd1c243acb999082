/*
 * Carries one item's descriptive, category, counter, author, neighbouring-lesson and access
 * values, every one of them a String. An instance is built field by field through the no-argument
 * constructor and setters, or in one step through one of two long positional constructors. Those
 * two differ only in that the 22-argument form also fills englishDesc and persianDesc, placed
 * between userDescription and previusLessonId. Neither long constructor sets accessDownload,
 * categoryUrl, levelIcon or userType, which stay null until their setters run. No serialVersionUID
 * is declared, so changing the set of fields changes the derived id and breaks reading objects
 * written under the old shape.
 */
package hsp.interchange.model;

import java.io.Serializable;

/**
 * One lesson, video, book, test or blog entry as the server and the local tables describe it.
 * Serializable, so it can travel as the "obj" Intent extra; every field is a String.
 * The long constructors take the fields in the order Bookmarks and BookmarkFragment copy them.
 */
public class Content implements Serializable {

    /**
     * Every field starts null; callers set only the values they have.
     */
    public Content() {
    }

    /**
     * Every parameter is a String, so a call with two arguments swapped still compiles, and
     * argument order is the only guard. For example, passing viewCount before likeCount silently
     * stores the view total as the like count. englishDesc, persianDesc and the four later fields
     * are left null.
     */
    public Content(String id, String title, String description, String type, String featuredImageUrl, String contentDataUrl, String publishDate, String categoryName, String categoryID, String likeCount, String commentCount, String viewCount, String userId, String userRealName, String userPictureUrl, String userScore, String userDescription, String previusLessonId, String nextLessonID, String access) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.type = type;
        this.featuredImageUrl = featuredImageUrl;
        this.contentDataUrl = contentDataUrl;
        this.publishDate = publishDate;
        this.categoryName = categoryName;
        this.categoryID = categoryID;
        this.likeCount = likeCount;
        this.commentCount = commentCount;
        this.viewCount = viewCount;
        this.userId = userId;
        this.userRealName = userRealName;
        this.userPictureUrl = userPictureUrl;
        this.userScore = userScore;
        this.userDescription = userDescription;
        this.previusLessonId = previusLessonId;
        this.nextLessonID = nextLessonID;
        this.access = access;
    }

    /**
     * Takes the same order as the 20-argument form, with englishDesc and persianDesc inserted
     * after userDescription. A caller switching between the two must move previusLessonId,
     * nextLessonID and access two places later, or those values land in the wrong fields. Java
     * picks the constructor by argument count, so a 20-argument call never reaches this one.
     */
    public Content(String id, String title, String description, String type, String featuredImageUrl, String contentDataUrl, String publishDate, String categoryName, String categoryID, String likeCount, String commentCount, String viewCount, String userId, String userRealName, String userPictureUrl, String userScore, String userDescription, String englishDesc, String persianDesc, String previusLessonId, String nextLessonID, String access) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.type = type;
        this.featuredImageUrl = featuredImageUrl;
        this.contentDataUrl = contentDataUrl;
        this.publishDate = publishDate;
        this.categoryName = categoryName;
        this.categoryID = categoryID;
        this.likeCount = likeCount;
        this.commentCount = commentCount;
        this.viewCount = viewCount;
        this.userId = userId;
        this.userRealName = userRealName;
        this.userPictureUrl = userPictureUrl;
        this.userScore = userScore;
        this.userDescription = userDescription;
        this.englishDesc = englishDesc;
        this.persianDesc = persianDesc;
        this.previusLessonId = previusLessonId;
        this.nextLessonID = nextLessonID;
        this.access = access;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFeaturedImageUrl() {
        return featuredImageUrl;
    }

    public void setFeaturedImageUrl(String featuredImageUrl) {
        this.featuredImageUrl = featuredImageUrl;
    }

    public String getContentDataUrl() {
        return contentDataUrl;
    }

    public void setContentDataUrl(String contentDataUrl) {
        this.contentDataUrl = contentDataUrl;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    /**
     * likeCount, commentCount and viewCount are text. Updating one means parsing it, changing the
     * number and storing its string form, and Integer.parseInt throws on null or non-numeric text.
     */
    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getViewCount() {
        return viewCount;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public String getUserPictureUrl() {
        return userPictureUrl;
    }

    public void setUserPictureUrl(String userPictureUrl) {
        this.userPictureUrl = userPictureUrl;
    }

    public String getUserScore() {
        return userScore;
    }

    public void setUserScore(String userScore) {
        this.userScore = userScore;
    }

    public String getUserDescription() {
        return userDescription;
    }

    public void setUserDescription(String userDescription) {
        this.userDescription = userDescription;
    }

    /**
     * englishDesc and persianDesc are filled only by the 22-argument constructor or by their
     * setters, so after the 20-argument constructor both are null.
     */
    public String getEnglishDesc() {
        return englishDesc;
    }

    public void setEnglishDesc(String englishDesc) {
        this.englishDesc = englishDesc;
    }

    public String getPersianDesc() {
        return persianDesc;
    }

    public void setPersianDesc(String persianDesc) {
        this.persianDesc = persianDesc;
    }

    /**
     * previusLessonId and nextLessonID link this item to its neighbours by id only. The object
     * holds no reference to them, so reaching an adjacent lesson needs a separate lookup by that
     * id.
     */
    public String getPreviusLessonId() {
        return previusLessonId;
    }

    public void setPreviusLessonId(String previusLessonId) {
        this.previusLessonId = previusLessonId;
    }

    public String getNextLessonID() {
        return nextLessonID;
    }

    public void setNextLessonID(String nextLessonID) {
        this.nextLessonID = nextLessonID;
    }

    /**
     * access and accessDownload are independent values: the long constructors fill only access,
     * and setting either one never changes the other.
     */
    public String getAccess() {
        return access;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public String getAccessDownload() {
        return accessDownload;
    }

    public void setAccessDownload(String accessDownload) {
        this.accessDownload = accessDownload;
    }

    public String getCategoryUrl() {
        return categoryUrl;
    }

    public void setCategoryUrl(String categoryUrl) {
        this.categoryUrl = categoryUrl;
    }

    public String getLevelIcon() {
        return levelIcon;
    }

    public void setLevelIcon(String levelIcon) {
        this.levelIcon = levelIcon;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * These fields are package-private and none is transient, so every one is part of the
     * serialized form and can be reached from this package without the setters.
     */
    String id;
    String title;
    String description;
    String type;
    String featuredImageUrl;
    String contentDataUrl;
    String publishDate;
    String categoryName;
    String categoryID;
    String likeCount;
    String commentCount;
    String viewCount;
    String userId;
    String userRealName;
    String userPictureUrl;
    String userScore;
    String userDescription;
    String englishDesc;
    String persianDesc;
    String previusLessonId;
    String nextLessonID;
    String access;
    String accessDownload;
    String categoryUrl;
    String levelIcon;
    String userType;
}
