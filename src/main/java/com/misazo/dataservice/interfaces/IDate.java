/*
 * Exposes a single Date from any implementing object.
 */
package com.misazo.dataservice.interfaces;

import java.util.Date;

public interface IDate
{
    Date getDate();
}
