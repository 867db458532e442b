/*
 * An empty class with no fields or methods, so only its type carries meaning.
 */
package com.renrano.ytw.eventbus

class RefreshInquiryBean {
}
