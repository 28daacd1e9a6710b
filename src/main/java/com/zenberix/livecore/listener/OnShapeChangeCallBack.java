package com.zenberix.livecore.listener;

import com.zenberix.livecore.graffiti.shape.Shape;

import java.util.List;

/**
 * Told when the user finishes a shape on a graffiti view or erases shapes from it.
 */
public interface OnShapeChangeCallBack {
    void shapeAdd(Shape shape);

    void shapeDelete(List<Shape> shapes);
}
