package com.melrolix.esign.model;

/**
 * Reply to posting the signed response XML back to the service.
 */
public class PostXmlResponse extends BaseResponse {
}
