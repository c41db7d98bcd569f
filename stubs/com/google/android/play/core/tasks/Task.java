// Stand-in for Play Core's Task (Play Core is not served by a registry): the result of an asynchronous call.
package com.google.android.play.core.tasks;

public abstract class Task<ResultT> {
}
