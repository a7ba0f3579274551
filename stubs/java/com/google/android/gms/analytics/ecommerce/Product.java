// Stand-in for Google Analytics v4's ecommerce Product: a plain record of the product fields that
// a screen-view hit carries into the log.
package com.google.android.gms.analytics.ecommerce;

public class Product {

    private String id, name, brand, variant, couponCode;
    private double price;
    private int quantity;

    public Product setId(String id) {
        this.id = id;
        return this;
    }

    public Product setName(String name) {
        this.name = name;
        return this;
    }

    public Product setBrand(String brand) {
        this.brand = brand;
        return this;
    }

    public Product setPrice(double price) {
        this.price = price;
        return this;
    }

    public Product setVariant(String variant) {
        this.variant = variant;
        return this;
    }

    public Product setQuantity(int quantity) {
        this.quantity = quantity;
        return this;
    }

    public Product setCouponCode(String couponCode) {
        this.couponCode = couponCode;
        return this;
    }

    @Override
    public String toString() {
        return "{id=" + id + ", name=" + name + ", brand=" + brand + ", price=" + price
                + ", variant=" + variant + ", quantity=" + quantity + ", coupon=" + couponCode + "}";
    }
}
