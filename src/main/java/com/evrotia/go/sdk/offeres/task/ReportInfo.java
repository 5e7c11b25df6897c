package com.evrotia.go.sdk.offeres.task;

/**
 * Report state kept by the offers screen.
 */
public final class ReportInfo {
}
