/** Stand-in for LitePal's LitePalSupport, the base of its database models; nothing of it is used. */
package org.litepal.crud;

public class LitePalSupport {
}
