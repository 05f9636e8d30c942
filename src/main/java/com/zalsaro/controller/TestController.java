/*
 * Specializes BaseController for TestContract.TestView and adds no methods of its own.
 */
package com.zalsaro.controller;

import com.zalsaro.contract.TestContract;

public class TestController extends BaseController<TestContract.TestView> {

}
