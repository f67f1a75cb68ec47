package com.melrolix.esign.model;

/**
 * Reply to the request for a document's signing XML.
 */
public class ESignRes extends BaseResponse {
}
