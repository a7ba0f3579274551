package com.app.edugorillatestseries.Helpers;

public class GlideTarget {
}
