/*
 * Callbacks expandable view holders use to make their adapter insert, refresh, toggle or remove
 * header rows.
 */
package com.misazo.sharedcomponents.abstractObjects.expandableAdapter;

interface IExpandableHandler<H> {

    void addHeader(H header);

    void updateHeader(H header);

    void updateHeader(int position);

    void removeHeader(H header);

    void removeChild(Object object);

    void onClick(H header);
}
