/*
 * Models one page of a materials directory listing as Serializable beans: a container holding
 * paging info, one recent directory entry and three lists of entries, each in its own nested bean
 * type. The container only stores and returns what it is given; list getters return the stored
 * reference, so callers editing a returned list change the bean's contents. DirListBean is the one
 * type with identity, comparing by entityNumber, and MaterialsVideoData and PlaybackDetail reuse
 * it for their video lists. No serialVersionUID is declared, so Java derives one from each class's
 * shape and adding or removing a field changes it.
 */
package com.callaria.superclass.materials.bean;

import java.io.Serializable;
import java.util.List;

public class MaterialsDirData implements Serializable {

    /**
     * All five fields start null and stay null until set, so callers must check before reading a
     * page's pager or lists.
     */
    private PagerBean                   pager;
    private RecentDirBean               recentDir;
    /**
     * The three lists hold different element types with overlapping fields; only dirList elements
     * define equality, which matters when callers deduplicate or search them.
     */
    private List<DirListBean>           dirList;
    private List<PanListBean>           panList;
    private List<TypeDirListBean>       typeDirList;

    public List<DirListBean> getDirList() {
        return dirList;
    }

    public PagerBean getPager() {
        return pager;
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
     * Single recent-directory entry; unlike the list entry beans it stores updateTime as an int,
     * so values from those beans cannot be passed to setUpdateTime without conversion.
     */
    public static class RecentDirBean implements Serializable {

        private String entityNumber;
        private int    entityType;
        private int    entryType;
        private int    fileCount;
        private String fileSize;
        private boolean isRead;
        private String name;
        private String rootNumber;
        private int    updateTime;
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

        /**
         * Named isIsRead with setIsRead so that JavaBeans-style introspection exposes a property
         * called isRead.
         */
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
     * Paging state of the response; hasMore and totalPage are stored independently, and nothing
     * here keeps them consistent with pageNum or count.
     */
    public static class PagerBean implements Serializable {
        private int pageSize;
        private int pageNum;
        private int totalPage;
        private boolean hasMore;
        /**
         * entryType, lastEntityNumber and rootNumber have getters but no setters, so outside this
         * class they change only through reflection-based mapping or deserialization, and
         * otherwise read as 0 or null.
         */
        private int entryType;
        private String lastEntityNumber;
        private int count;
        private String rootNumber;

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
     * Lighter directory entry with only identity, types, name and an int updateTime; it carries no
     * url, file count or read flag.
     */
    public static class TypeDirListBean implements Serializable {

        private String entityNumber;
        private int    entityType;
        private int    entryType;
        private String name;
        private String rootNumber;
        private int    updateTime;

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
     * List entry with file details and play progress; it has no entryType field, and its
     * updateTime is a String like DirListBean's, not the int of RecentDirBean.
     */
    public static class PanListBean implements Serializable {

        private String entityNumber;
        private int    entityType;
        private String fid;
        private int    fileCount;
        private String fileSize;
        private boolean isRead;
        private String name;
        private String rootNumber;
        private String updateTime;
        private String url;
        /**
         * totalTime and watchedTime are longs with getters only, so they keep 0 unless filled by
         * reflection or deserialization; no unit is fixed here.
         */
        private long totalTime;
        private long watchedTime;

        public String getEntityNumber() {
            return entityNumber;
        }

        public int getEntityType() {
            return entityType;
        }

        public String getFid() {
            return fid;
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

    }

    /**
     * Main list entry, also reused by MaterialsVideoData and PlaybackDetail; it adds entryType and
     * a hasDownloaded flag on top of PanListBean's fields.
     */
    public static class DirListBean implements Serializable {
        private String entityNumber;     // 资料编号，
        private int entityType;         // 资料类型，
        private int entryType;          // 条目类型
        private String fid;
        private int fileCount;
        private String fileSize;
        private boolean isRead;
        private String name;            // 资料名称
        private String rootNumber;
        private String updateTime;      // 资料更新时间
        private String url;             // 网址
        private long totalTime;
        private long watchedTime;
        /**
         * The one field here with a setter and no counterpart in the other entry beans; toString
         * prints it.
         */
        private boolean hasDownloaded;

        /**
         * The leading newline makes a printed list show one entry per line; fid, totalTime and
         * watchedTime are left out of the text.
         */
        @Override
        public String toString() {
            return "\nDirListBean{" +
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
                    ", hasDownloaded=" + hasDownloaded +
                    '}';
        }

        /**
         * Equality rests only on entityNumber, so two entries with the same number but different
         * names, types or progress count as equal; contains, indexOf and remove on lists match
         * this way.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Accepts subclasses of DirListBean as well, since the check is instanceof rather than
            // a class comparison.
            if (obj == null || !(obj instanceof DirListBean)) {
                return false;
            }
            DirListBean dirListBean = (DirListBean) obj;
            return entityNumber.equals(dirListBean.entityNumber);
        }

        /**
         * Hashes the same single field that equals compares, keeping HashSet and HashMap lookups
         * consistent with equals; a null entityNumber hashes to 0.
         */
        @Override
        public int hashCode() {
            return entityNumber == null ? 0 : entityNumber.hashCode();
        }

        public String getEntityNumber() {
            return entityNumber;
        }

        public int getEntityType() {
            return entityType;
        }

        /**
         * entryType has no setter, unlike entityType, so it keeps 0 unless filled by
         * deserialization or reflection.
         */
        public int getEntryType() {
            return entryType;
        }

        public String getFid() {
            return fid;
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

        public boolean isHasDownloaded() {
            return hasDownloaded;
        }

        public boolean isIsRead() {
            return isRead;
        }

        /**
         * Changing entityNumber changes both equals and hashCode, so an entry must not be
         * renumbered while it sits in a HashSet or as a HashMap key, or lookups will miss it.
         */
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

        public void setHasDownloaded(boolean hasDownloaded) {
            this.hasDownloaded = hasDownloaded;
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


}
