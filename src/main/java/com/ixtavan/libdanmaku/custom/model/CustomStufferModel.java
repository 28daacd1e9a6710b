/*
 * Holds the optional styling a danmaku can carry under GTCustomTextStuffer.CUSTOM_STYLE: a
 * background, a stroke and a text shadow, each null until set. The setters return the object for
 * chaining, except setStrokeStyle, which returns nothing.
 */
package com.ixtavan.libdanmaku.custom.model;

public class CustomStufferModel {

    /**
     * Marks a BgStyle field as not set; the stuffer then keeps the paint's current color, uses no
     * margin and rounds the corners by half the height.
     */
    public static final int DEFAULT_NONE = -1;

    private StrokeStyle strokeStyle;
    private BgStyle bgStyle;
    private TextStyle textStyle;

    public BgStyle getBgStyle() {
        return bgStyle;
    }

    public StrokeStyle getStrokeStyle() {
        return strokeStyle;
    }

    public TextStyle getTextStyle() {
        return textStyle;
    }

    public CustomStufferModel setBgStyle(BgStyle bgStyle) {
        this.bgStyle = bgStyle;
        return this;
    }

    public void setStrokeStyle(StrokeStyle strokeStyle) {
        this.strokeStyle = strokeStyle;
    }

    public CustomStufferModel setTextStyle(TextStyle textStyle) {
        this.textStyle = textStyle;
        return this;
    }

    /**
     * Background box settings; all three fields start at DEFAULT_NONE.
     */
    public static class BgStyle {
        private int bgColor = DEFAULT_NONE;
        private float marginVertical = DEFAULT_NONE;
        private float radius = DEFAULT_NONE;

        public int getBgColor() {
            return bgColor;
        }

        public float getMarginVertical() {
            return marginVertical;
        }

        public float getRadius() {
            return radius;
        }

        public BgStyle setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public BgStyle setMarginVertical(float marginVertical) {
            this.marginVertical = marginVertical;
            return this;
        }

        public BgStyle setRadius(float radius) {
            this.radius = radius;
            return this;
        }
    }

    /**
     * Stroke settings; both fields start at 0, and the stuffer applies the stroke only when both
     * are nonzero.
     */
    public static class StrokeStyle {
        private int strokeColor;
        private float strokeWidth;

        public int getStrokeColor() {
            return strokeColor;
        }

        public float getStrokeWidth() {
            return strokeWidth;
        }

        public StrokeStyle setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        public StrokeStyle setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }
    }

    /**
     * Text shadow settings; whenever a TextStyle is present its values are applied, so the default
     * radius of 0 removes any shadow.
     */
    public static class TextStyle {
        private float shadowLayerRadius;//shadowLayer阴影半径与颜色
        private int shadowLayerColor;

        public int getShadowLayerColor() {
            return shadowLayerColor;
        }

        public float getShadowLayerRadius() {
            return shadowLayerRadius;
        }

        public TextStyle setShadowLayerColor(int shadowLayerColor) {
            this.shadowLayerColor = shadowLayerColor;
            return this;
        }

        public TextStyle setShadowLayerRadius(float shadowLayerRadius) {
            this.shadowLayerRadius = shadowLayerRadius;
            return this;
        }
    }
}
