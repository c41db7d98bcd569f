package ru.mibetec.model.analytics.screens

/** Screen of the top-up amount and email, before the payment page. */
object TopUpPaymentParametersScreen : Screen("balance", "top_up_payment_parameters")
