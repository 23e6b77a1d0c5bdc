// Stand-in for the platform base SDK's NetWorkStatusEventModel: a network status change (only passed along; the in-process cloud never changes status).
package com.tuya.smart.android.base.event;

public class NetWorkStatusEventModel {
}
