// Stand-in for Play Core's ReviewInfo (Play Core is not served by a registry): a granted review flow.
package com.google.android.play.core.review;

public abstract class ReviewInfo {
}
