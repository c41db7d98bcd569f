package com.zenberel.delivery.model.autoupdate;

import com.zenberel.delivery.model.autoupdate.local.PendingUpdate;

import io.reactivex.Observable;

import ru.mibetec.base.utils.Optional;

/**
 * Контролирует состояние автоматического обновления приложения.
 */
public interface AutoUpdateController {
    /**
     * Возвращает наблюдаемый флаг наличия и отсутствия скачанного обновления в приложении.
     *
     * При изменении состояния, возвращает новое значение.
     *
     * @return Наблюдаемый флаг
     */
    Observable<Optional<PendingUpdate>> getPendingUpdate();

    /**
     * @return Существует ли обновление для установки
     */
    boolean hasPendingUpdate();

    /**
     * Очищает закачанное обновление.
     */
    void clearPendingUpdate();

    /**
     * The interface sets no contract for this call. What it stops or releases depends on the
     * implementation.
     */
    void onDestroy();
}
