package app.resources3;

import io.reactivex.Completable;
/**
 * Each call completes without a value, signalling only success or error.
 */
public interface ResourceApi {

    Completable fetchResource(String alias);

    Completable fetchResourceByKey(String key);
}
