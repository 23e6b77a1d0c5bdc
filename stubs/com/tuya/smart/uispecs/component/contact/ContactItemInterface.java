// Stand-in for the platform UI kit's contact/region list item.
package com.tuya.smart.uispecs.component.contact;

public interface ContactItemInterface {
    String getKey();

    String getItemForIndex();

    String getNumber();
}
