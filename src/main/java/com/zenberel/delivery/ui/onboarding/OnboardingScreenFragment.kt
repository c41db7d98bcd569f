package com.zenberel.delivery.ui.onboarding

import android.os.Bundle
import onboardingmodel.OnboardingScreen
import ru.mibetec.base.ui.base.BasePresenterScreenFragment
import ru.mibetec.base.ui.base.BaseViewPresenter

/**
 * Базовый класс для фрагментов в онбординге. Класс предоставляет:
 * Поле для текущего слайда.
 * Утилитарный метод для создания аргументов фрагмента. Предполагается, что каждый фрагмент-потомок создаст
 * неймтоновский метод create, вызовет в нем метод createArguments и добавит туда необходимые данные
 * Использовать в случае если для каждого типа онбординг-слайда предполагается отдельная реализация
 */
open abstract class OnboardingScreenFragment<V, P : BaseViewPresenter<V>> : BasePresenterScreenFragment<V, P>() {
    companion object {
        /**
         * The key must match the one read into onboardingScreen. Subclasses are expected to pass this bundle
         * from their create method.
         */
        fun createArguments(onboardingScreen: OnboardingScreen): Bundle {
            return Bundle().apply {
                putParcelable("onboarding_screen", onboardingScreen)
            }
        }
    }

    /**
     * Throws if the fragment was built without createArguments, since the argument is read with
     * !!.
     */
    val onboardingScreen: OnboardingScreen by lazy { requireArguments().getParcelable<OnboardingScreen>("onboarding_screen")!! }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
