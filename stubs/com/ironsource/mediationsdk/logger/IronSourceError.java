// Stand-in for the IronSource ad SDK, which no registry serves: the called members only.
package com.ironsource.mediationsdk.logger;

/**
 * Carries no code or message, unlike IronSource's class.
 */
public class IronSourceError {
}
