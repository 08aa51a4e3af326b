/*
 * Empty marker interface shared by the remote item types of a city's component list.
 */
package com.ixrivik.app.data.remote.model

interface ApiCityComponent
