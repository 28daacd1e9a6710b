/*
 * Plain bean tree for a materials directory listing. The top-level object holds lists of
 * directory, pan and typed-directory entries, plus a pager and a single recent-directory entry,
 * each with getters and setters. The nested beans share identifying fields such as entityNumber,
 * rootNumber, entityType and name, but differ in their extras and in the type of updateTime.
 * DirListBean alone overrides equals and hashCode, keyed on entityNumber, and MaterialVideoDetail
 * and MaterialsVideoData reuse it as their video element type. No field carries a serialization
 * annotation, so with Gson's default naming the Java field names are the JSON keys.
 */
package com.callaria.superclass.live.model;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object works only while every nested bean type stays Serializable;
 * each one declared here is.
 */
public class MaterialsDirData implements Serializable {
    /**
     * A list field stays null when the source has no such key. Getters return the stored list
     * itself, so a caller that modifies it changes this object.
     */
    private List<DirListBean> dirList;
    private PagerBean pager;
    private List<PanListBean> panList;
    /**
     * A single entry, not a list, unlike the three other entry collections.
     */
    private RecentDirBean recentDir;
    private List<TypeDirListBean> typeDirList;

    public List<DirListBean> getDirList() {
        return dirList;
    }

    public PagerBean getPager() {
        return this.pager;
    }

    public List<PanListBean> getPanList() {
        return panList;
    }

    public RecentDirBean getRecentDir() {
        return recentDir;
    }

    public List<TypeDirListBean> getTypeDirList() {
        return typeDirList;
    }

    /**
     * Setters store the reference as given, with no copy and no null check.
     */
    public void setDirList(List<DirListBean> dirList) {
        this.dirList = dirList;
    }

    public void setPager(PagerBean pager) {
        this.pager = pager;
    }

    public void setPanList(List<PanListBean> panList) {
        this.panList = panList;
    }

    public void setRecentDir(RecentDirBean recentDir) {
        this.recentDir = recentDir;
    }

    public void setTypeDirList(List<TypeDirListBean> typeDirList) {
        this.typeDirList = typeDirList;
    }

    /**
     * Entry shape with both entityType and entryType, a file count and size, a read flag and a
     * url. Here updateTime is an int, while PanListBean and DirListBean keep it as a String.
     */
    public static class RecentDirBean implements Serializable {
        private String entityNumber;
        private int entityType;
        private int entryType;
        private int fileCount;
        private String fileSize;
        /**
         * A field named isRead yields the accessor pair isIsRead and setIsRead. The JSON key is
         * still isRead, because Gson maps by field name, not by accessor.
         */
        private boolean isRead;
        private String name;
        private String rootNumber;
        /**
         * Stored as an int, so values are limited to the int range; a JSON number beyond that
         * range fails to parse rather than wrapping.
         */
        private int updateTime;
        private String url;

        public String getEntityNumber() {
            return entityNumber;
        }

        public int getEntityType() {
            return entityType;
        }

        public int getEntryType() {
            return entryType;
        }

        public int getFileCount() {
            return fileCount;
        }

        public String getFileSize() {
            return fileSize;
        }

        public String getName() {
            return name;
        }

        public String getRootNumber() {
            return rootNumber;
        }

        public int getUpdateTime() {
            return updateTime;
        }

        public String getUrl() {
            return url;
        }

        public boolean isIsRead() {
            return isRead;
        }

        public void setEntityNumber(String entityNumber) {
            this.entityNumber = entityNumber;
        }

        public void setEntityType(int entityType) {
            this.entityType = entityType;
        }

        public void setEntryType(int entryType) {
            this.entryType = entryType;
        }

        public void setFileCount(int fileCount) {
            this.fileCount = fileCount;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public void setIsRead(boolean isRead) {
            this.isRead = isRead;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRootNumber(String rootNumber) {
            this.rootNumber = rootNumber;
        }

        public void setUpdateTime(int updateTime) {
            this.updateTime = updateTime;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Paging bookkeeping: page number and size, total pages, a count, a hasMore flag and the last
     * entity number seen. entryType, lastEntityNumber and rootNumber have getters but no setters,
     * so only deserialization or reflection fills them.
     */
    public static class PagerBean implements Serializable {
        private int count;
        private int entryType;
        private boolean hasMore;
        /**
         * Read through getLastEntityNumber; a PagerBean built by hand leaves it null, because no
         * setter exists.
         */
        private String lastEntityNumber;
        private int pageNum;
        private int pageSize;
        private String rootNumber;
        private int totalPage;

        public int getCount() {
            return count;
        }

        public int getEntryType() {
            return entryType;
        }

        public String getLastEntityNumber() {
            return lastEntityNumber;
        }

        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public String getRootNumber() {
            return rootNumber;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public boolean isHasMore() {
            return hasMore;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }
    }

    /**
     * A lighter entry type without file count, size, read flag or url; its updateTime is an int,
     * as in RecentDirBean.
     */
    public static class TypeDirListBean implements Serializable {
        private String entityNumber;
        private int entityType;
        private int entryType;
        private String name;
        private String rootNumber;
        private int updateTime;

        public String getEntityNumber() {
            return entityNumber;
        }

        public int getEntityType() {
            return entityType;
        }

        public int getEntryType() {
            return entryType;
        }

        public String getName() {
            return name;
        }

        public String getRootNumber() {
            return rootNumber;
        }

        public int getUpdateTime() {
            return updateTime;
        }

        public void setEntityNumber(String entityNumber) {
            this.entityNumber = entityNumber;
        }

        public void setEntityType(int entityType) {
            this.entityType = entityType;
        }

        public void setEntryType(int entryType) {
            this.entryType = entryType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRootNumber(String rootNumber) {
            this.rootNumber = rootNumber;
        }

        public void setUpdateTime(int updateTime) {
            this.updateTime = updateTime;
        }
    }

    /**
     * An entry type without entryType. Its updateTime is a String, so the value cannot be copied
     * into RecentDirBean or TypeDirListBean without converting it.
     */
    public static class PanListBean implements Serializable {
        private String entityNumber;
        private int entityType;
        private int fileCount;
        private String fileSize;
        private boolean isRead;
        private String name;
        private String rootNumber;
        /**
         * A String here, unlike the int updateTime of RecentDirBean and TypeDirListBean.
         */
        private String updateTime;
        private String url;

        public String getEntityNumber() {
            return entityNumber;
        }

        public int getEntityType() {
            return entityType;
        }

        public int getFileCount() {
            return fileCount;
        }

        public String getFileSize() {
            return fileSize;
        }

        public String getName() {
            return name;
        }

        public String getRootNumber() {
            return rootNumber;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUrl() {
            return url;
        }

        public boolean isIsRead() {
            return isRead;
        }

        public void setEntityNumber(String entityNumber) {
            this.entityNumber = entityNumber;
        }

        public void setEntityType(int entityType) {
            this.entityType = entityType;
        }

        public void setFileCount(int fileCount) {
            this.fileCount = fileCount;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public void setIsRead(boolean isRead) {
            this.isRead = isRead;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRootNumber(String rootNumber) {
            this.rootNumber = rootNumber;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * The entry type used for videos across the package. Besides the shared fields it carries
     * totalTime and watchedTime, both long and readable through getters only, since no setters
     * exist for them.
     */
    public static class DirListBean implements Serializable {
        private String entityNumber;
        private int entityType;
        private int entryType;
        private int fileCount;
        private String fileSize;
        private boolean isRead;
        private String name;
        private String rootNumber;
        //回放的总时长
        private long totalTime;
        private String updateTime;
        private String url;
        private long watchedTime;

        /**
         * Identity is the entityNumber alone. Two beans with the same entityNumber compare equal
         * even when name, url or times differ, so list lookups such as contains or indexOf treat a
         * refreshed copy of an entry as the same video.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else if(obj != null && obj instanceof DirListBean){
                DirListBean dirListBean = (DirListBean) obj;
                // Requires this bean's entityNumber to be non-null. The other bean's value may be
                // null, which compares unequal.
                return this.entityNumber.equals(dirListBean.entityNumber);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Matches equals by hashing only entityNumber; a null entityNumber hashes to 0, so
            // every bean without one lands in the same hash bucket.
            return entityNumber == null ? 0 : entityNumber.hashCode();
        }

        public String getEntityNumber() {
            return entityNumber;
        }

        public int getEntityType() {
            return entityType;
        }

        public int getEntryType() {
            return entryType;
        }

        public int getFileCount() {
            return fileCount;
        }

        public String getFileSize() {
            return fileSize;
        }

        public String getName() {
            return name;
        }

        public String getRootNumber() {
            return rootNumber;
        }

        public long getTotalTime() {
            return totalTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUrl() {
            return url;
        }

        public long getWatchedTime() {
            return watchedTime;
        }

        public boolean isIsRead() {
            return isRead;
        }

        public void setEntityNumber(String entityNumber) {
            this.entityNumber = entityNumber;
        }

        public void setEntityType(int entityType) {
            this.entityType = entityType;
        }

        public void setFileCount(int fileCount) {
            this.fileCount = fileCount;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public void setIsRead(boolean isRead) {
            this.isRead = isRead;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRootNumber(String rootNumber) {
            this.rootNumber = rootNumber;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * The debug text lists the shared fields but leaves out totalTime and watchedTime.
         */
        @Override
        public String toString() {
            return "DirListBean{" +
                    "fileCount=" + fileCount +
                    ", fileSize='" + fileSize + '\'' +
                    ", isRead=" + isRead +
                    ", entityNumber='" + entityNumber + '\'' +
                    ", name='" + name + '\'' +
                    ", entityType=" + entityType +
                    ", updateTime='" + updateTime + '\'' +
                    ", rootNumber='" + rootNumber + '\'' +
                    ", url='" + url + '\'' +
                    ", entryType=" + entryType +
                    '}';
        }
    }
}
