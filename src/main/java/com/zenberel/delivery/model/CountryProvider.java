package com.zenberel.delivery.model;

import fl.a_2;

import go.o_2;

public interface CountryProvider {

    @o_2("set-installed-apps")
    a_2 post(@go.a_2 ApplicationList body);

}
