package com.zenberel.delivery.ui.contract.details

import androidx.fragment.app.Fragment

/**
 * The route page of the order tabs (OrderPage.ROUTE). Its presenter (ContractDetailsPresenter, made by
 * RouteDetailsModule) and the item builder it is injected with are not in the build yet, so the page is
 * empty until they are.
 */
class RouteDetailsFragment : Fragment()
