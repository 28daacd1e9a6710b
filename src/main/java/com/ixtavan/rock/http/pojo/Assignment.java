package com.ixtavan.rock.http.pojo;

/**
 * The AB group a user is assigned to within a toggle, e.g. {"name":"B","id":1}.
 */
public class Assignment {

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
