package com.baidu.mapapi.map;

/**
 * Abstract base for overlays; it declares no members of its own.
 */
public abstract class BaseOverlay extends com.baidu.platform.comapi.map.ViewSize {
}
