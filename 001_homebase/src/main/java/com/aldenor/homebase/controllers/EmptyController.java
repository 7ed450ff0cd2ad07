package com.aldenor.homebase.controllers;

class EmptyController {
}
