/*
 * Abstract MicroService subtype that adds no members of its own.
 */
package com.tuya.smart.lighting.api;

import unnamed.MicroService;

public abstract class AbsSetAreaAndPowerService extends MicroService {
}
